/*
 * Checks that a design survives the round trip from the editor to saved JSON and back. Edits go
 * through the editor's views via Editor; the next button renders the canvas and stores the design
 * in the static MyDesign, and reopen copies that text into Will_Soft_Utils.ReslutValue before
 * opening a "design" editor that parses it. Other tests cover text that is not a design, a design
 * whose gallery file is deleted after saving, the JSON helpers called directly, and the result
 * screen that writes the render as a PNG.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_GetJsonUtil;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_SetJsonUtil;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_MainCanvas;
import com.quataza.textonphoto.coolfontsquotesonimages.stickr.Will_Soft_Person;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_ClipArt;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Design start, the save after a frame's none, next, and the design JSON's error path. */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {

    /**
     * Order matters: the "design" start reads ReslutValue while the activity is set up, so the
     * static is assigned before Editor.open.
     */
    private static Will_Soft_CreateDesignActivity reopen(String design) {
        Will_Soft_Utils.ReslutValue = design;
        return Editor.open("design");
    }

    /**
     * Changes every saved setting from its default, records sticker positions, saves with next,
     * then reopens and checks each setting. Restored stickers come back with the clip art at index
     * 0 and the text at index 1, the reverse of the order they were added, so the child indexes
     * differ between the two halves.
     */
    @Test
    public void aSavedDesignReopensWithItsStickersAndSettings() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        Will_Soft_TextArt text = (Will_Soft_TextArt) stickers.getChildAt(0);
        // The text holds a line break and the characters <, > and &, which must survive the save
        // and restore verbatim.
        text.textViewArt.setText("Saved\n<one> & two");
        Editor.tap(a, R.id.bold);
        Editor.tap(a, R.id.uline);
        Editor.tap(a, R.id.size);
        Editor.tap(a, R.id.nsize);
        Editor.tap(a, R.id.two);
        Editor.tap(a, R.id.bg);
        Editor.thumb(a, R.id.bg_lay, 1).performClick();
        Editor.tap(a, R.id.blur);
        Editor.tap(a, R.id.filter);
        Editor.thumb(a, R.id.filter_lay, 2).performClick();
        ((SeekBar) a.findViewById(R.id.opacity_slider)).setProgress(150);
        Editor.tap(a, R.id.frame);
        Editor.thumb(a, R.id.frame_lay, 0).performClick();
        Editor.tap(a, R.id.sricker);
        Editor.thumb(a, R.id.sticker_lay, 2).performClick();
        // Idles so the sticker added by the thumbnail click is attached before it is read as child
        // 1.
        Editor.idle(100);
        Will_Soft_ClipArt clip = (Will_Soft_ClipArt) stickers.getChildAt(1);
        Editor.tap(a, R.id.flipH);
        Editor.tap(a, R.id.opcity);
        ((SeekBar) a.findViewById(R.id.img_opacity_slider)).setProgress(120);
        // Positions are read after layout; on reopen they are compared with the restored stickers'
        // FrameLayout margins, so left becomes leftMargin and top becomes topMargin.
        int clipLeft = clip.getLeft(), textTop = text.getTop();
        Editor.tap(a, R.id.next);

        Will_Soft_CreateDesignActivity b = reopen(Will_Soft_CreateDesignActivity.MyDesign);
        // The reopened canvas frame is three quarters of the screen width tall: with screenWidth
        // 480, 480 / 4 * 3 = 360, and dividing first keeps the result an integer.
        assertEquals(Will_Soft_CreateDesignActivity.screenWidth / 4 * 3, b.findViewById(R.id.manFrame).getLayoutParams().height);
        assertEquals("bg/bg2.png", b.background_path);
        assertNotNull(b.TemplateRender);
        // The blurred background is kept in the static templateBp, and the reopened background
        // view shows that same instance.
        assertSame(Will_Soft_CreateDesignActivity.templateBp, Editor.shown((ImageView) b.findViewById(R.id.template_img)));
        assertEquals("filter/filter3.png", b.filterPath);
        assertEquals(150, ((ImageView) b.findViewById(R.id.filter_img)).getImageAlpha());
        assertEquals(150, ((SeekBar) b.findViewById(R.id.opacity_slider)).getProgress());
        assertEquals("frame/frame1.png", b.framePath);
        assertNotNull(Editor.shown((ImageView) b.findViewById(R.id.frame_img)));

        ViewGroup restored = b.findViewById(R.id.stkrFrame);
        assertEquals(2, restored.getChildCount());
        Will_Soft_ClipArt clip2 = (Will_Soft_ClipArt) restored.getChildAt(0);
        assertEquals("stickers/sticker3.png", clip2.path);
        // The horizontal flip comes back as scaleX -1 and the opacity as image alpha 120, both as
        // set before saving.
        assertEquals(-1f, clip2.image.getScaleX(), 0);
        assertEquals(120, clip2.image.getImageAlpha());
        assertEquals(clipLeft, Editor.place(clip2).leftMargin);
        Will_Soft_TextArt text2 = (Will_Soft_TextArt) restored.getChildAt(1);
        assertEquals("Saved\n<one> & two", text2.getText());
        assertTrue(text2.bold_flag && text2.under_line);
        assertEquals(textTop, Editor.place(text2).topMargin);
    }

    /**
     * Text that does not parse as a design neither finishes the activity nor restores anything: no
     * stickers, and background_path stays empty.
     */
    @Test
    public void textThatIsNotADesignRestoresNothing() {
        Will_Soft_CreateDesignActivity a = reopen("not a design");
        assertFalse(a.isFinishing());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.stkrFrame)).getChildCount());
        assertEquals("", a.background_path);
    }

    /**
     * Saves after a frame was set and then removed, with a blurred gallery background and a
     * gallery sticker added. Two stickers come back, with the asset sticker at index 0; the frame
     * stays empty, and the background path still names the deleted Uri while its view shows no
     * bitmap.
     */
    @Test
    public void aDesignWhoseFrameWasRemovedOrWhosePictureIsGoneStillSavesAndReopens() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Editor.tap(a, R.id.frame);
        Editor.thumb(a, R.id.frame_lay, 0).performClick();
        Editor.tap(a, R.id.none);
        Uri picked = Editor.image(Color.CYAN, 50, 50);
        Editor.tap(a, R.id.bg);
        Editor.tap(a, R.id.bg_gallery);
        Editor.pick(a, picked);
        Editor.tap(a, R.id.blur);
        Editor.tap(a, R.id.size);
        Editor.tap(a, R.id.gallery);
        Editor.pick(a, picked);
        Editor.tap(a, R.id.sricker);
        Editor.thumb(a, R.id.sticker_lay, 0).performClick();
        Editor.tap(a, R.id.next);
        // The picked file is deleted before reopening, so the restore has to cope with a
        // background and a sticker whose Uri points at nothing.
        assertTrue(new File(picked.getPath()).delete());

        Will_Soft_CreateDesignActivity b = reopen(Will_Soft_CreateDesignActivity.MyDesign);
        ViewGroup restored = b.findViewById(R.id.stkrFrame);
        assertEquals(2, restored.getChildCount());
        assertEquals("stickers/sticker1.png", ((Will_Soft_ClipArt) restored.getChildAt(0)).path);
        assertEquals("", b.framePath);
        assertNull(Editor.shown((ImageView) b.findViewById(R.id.frame_img)));
        assertEquals(picked.toString(), b.background_path);
        assertNull(Editor.shown((ImageView) b.findViewById(R.id.template_img)));
    }

    /**
     * Calls the JSON helpers directly. A canvas whose frame path was never set is written without
     * a frame_path key, and reading that text gives null instead of a design. Setting the frame
     * path, even to an empty string, is enough for the same data to read back, with the background
     * path kept and an empty text sticker list.
     */
    @Test
    public void aDesignMissingARequiredKeyReadsAsNull() {
        Will_Soft_Person person = new Will_Soft_Person();
        Will_Soft_MainCanvas canvas = new Will_Soft_MainCanvas();
        canvas.setBackground_path("-1");
        canvas.setFilter_path("");
        person.setMainCanvas(canvas);
        String noFrame = Will_Soft_SetJsonUtil.toJSon(person, person.getcomponentList());
        assertFalse(noFrame.contains("frame_path"));
        assertNull(Will_Soft_GetJsonUtil.toJSon(null, noFrame));

        canvas.setFrame_path("");
        Will_Soft_Person read = Will_Soft_GetJsonUtil.toJSon(null, Will_Soft_SetJsonUtil.toJSon(person, person.getcomponentList()));
        assertEquals("-1", read.getMainCanvas().getBackground_path());
        assertTrue(read.getcomponentList().getStickrTexts().isEmpty());
    }

    /**
     * Next renders manFrame into the static final_bm at the frame's own size and starts the result
     * activity; in a simple design the sample near the bottom-right corner is opaque white.
     */
    @Test
    public void nextShowsTheRenderedDesignAndSaveKeepsItForMyDesign() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Editor.tap(a, R.id.next);
        Bitmap rendered = Will_Soft_CreateDesignActivity.final_bm;
        assertEquals(a.findViewById(R.id.manFrame).getWidth(), rendered.getWidth());
        assertEquals(a.findViewById(R.id.manFrame).getHeight(), rendered.getHeight());
        assertEquals(0xFFFFFFFF, rendered.getPixel(rendered.getWidth() - 2, rendered.getHeight() - 2));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Will_Soft_ResultSavingActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, it shows the same final_bm instance, which assertSame
        // checks.
        Will_Soft_ResultSavingActivity result =
                Robolectric.buildActivity(Will_Soft_ResultSavingActivity.class, opened).setup().get();
        assertSame(rendered, Editor.shown((ImageView) result.findViewById(R.id.result_img)));
        result.findViewById(R.id.save).performClick();
        // The save toast's text is the written file's path, which the test uses to find the PNG in
        // the app-named folder under external storage.
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(new File(Environment.getExternalStorageDirectory(), result.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // sameAs on the decoded file checks that the PNG write kept every pixel.
        assertTrue(rendered.sameAs(BitmapFactory.decodeFile(saved.getPath())));

        // ReslutValue is cleared first, so the assert below proves that the My Design button
        // copied MyDesign into it; the intent it starts carries type "design", and opening it
        // restores the simple design's default text.
        Will_Soft_Utils.ReslutValue = "";
        Will_Soft_SelectTempletActivity launcher =
                Robolectric.buildActivity(Will_Soft_SelectTempletActivity.class).setup().get();
        launcher.findViewById(R.id.my_design).performClick();
        Intent design = shadowOf(launcher).getNextStartedActivity();
        assertEquals("design", design.getStringExtra("type"));
        assertEquals(Will_Soft_CreateDesignActivity.MyDesign, Will_Soft_Utils.ReslutValue);
        Will_Soft_TextArt text = (Will_Soft_TextArt) ((ViewGroup) Editor.open(design).findViewById(R.id.stkrFrame)).getChildAt(0);
        assertEquals("Double Tap To Edit", text.getText());
    }
}
