/*
 * Drives the design editor under Robolectric through its own buttons and thumbnail strips, then
 * checks the state the activity exposes: the background, filter and frame paths, the bitmaps their
 * image views show, and the text sticker's style fields. Each test opens a fresh editor with
 * Editor.open, whose "type" extra picks how the editor starts ("template", "simple" or "design"),
 * and lets the main looper run so posted work finishes before anything is asserted. Pixel checks
 * compare centre pixels with the decoded asset rather than fixed colours, so they follow whatever
 * the asset files hold. The design reopen shares static state: it reads
 * Will_Soft_Utils.ReslutValue, copied from the activity's MyDesign.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.quataza.textonphoto.coolfontsquotesonimages.json.Will_Soft_Utils;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Template start and strip, background, filter overlay and frame overlay. */
@RunWith(RobolectricTestRunner.class)
public class CanvasTest {

    /**
     * Samples the pixel at integer half the width and height, so a 5x3 bitmap gives (2, 1); one
     * pixel is enough because the compared images are flat or centred.
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Decodes the asset straight from the activity's AssetManager and returns its centre, giving
     * the expected colour for a view the editor filled from the same path; try-with-resources
     * closes the stream even when decoding throws.
     */
    private static int assetCentre(Will_Soft_CreateDesignActivity a, String path) throws Exception {
        try (InputStream in = a.getAssets().open(path)) {
            return centre(BitmapFactory.decodeStream(in));
        }
    }

    /**
     * A "template" start loads bg/bg1.png and styles the first sticker from its JSON. Picking the
     * second template restyles that same TextArt object in place, which is why the reference taken
     * before the tap sees the new colour, size, font, text and zero stroke.
     */
    @Test
    public void templateStartAndTemplateStripStyleTheTextFromTheirJson() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("template");
        ImageView background = a.findViewById(R.id.template_img);
        assertEquals("bg/bg1.png", a.background_path);
        assertEquals(assetCentre(a, "bg/bg1.png"), centre(Editor.shown(background)));
        // The first child of stkrFrame must be the text sticker; the cast fails if the template
        // puts another sticker kind first.
        Will_Soft_TextArt text = (Will_Soft_TextArt) ((android.view.ViewGroup) a.findViewById(R.id.stkrFrame)).getChildAt(0);
        assertEquals(Color.WHITE, text.textColor);
        assertEquals(70, text.textSize);
        assertEquals("font/dejavu_sans_bold.ttf", text.fontType);

        // Opening the template strip fills template_lay; thumb index 1 is the second template, and
        // index 0 is the first.
        Editor.tap(a, R.id.template);
        Editor.thumb(a, R.id.template_lay, 1).performClick();
        assertEquals("bg/bg2.png", a.background_path);
        assertEquals(assetCentre(a, "bg/bg2.png"), centre(Editor.shown(background)));
        assertEquals(Color.parseColor("#FFEB3B"), text.textColor);
        assertEquals(50, text.textSize);
        assertEquals("font/dejavu_serif.ttf", text.fontType);
        assertEquals("Double Tap To Edit", text.getText());
        assertEquals(0, text.textViewArt.getStrokeWidth(), 0);

        // Back on the first template, after a short idle for layout, the laid-out text must be no
        // taller than the TextView that holds it.
        Editor.thumb(a, R.id.template_lay, 0).performClick();
        Editor.idle(100);
        assertTrue(text.textViewArt.getLayout().getHeight() <= text.textViewArt.getHeight());
    }

    /**
     * Covers three background sources in turn: an asset thumbnail, a gallery pick answered through
     * Editor.pick, and a picker colour. background_path records the last one applied, as an asset
     * path, the picked Uri string or the colour's decimal int.
     */
    @Test
    public void backgroundFromAssetGalleryAndColourPicker() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        ImageView background = a.findViewById(R.id.template_img);
        Editor.tap(a, R.id.bg);
        Editor.thumb(a, R.id.bg_lay, 2).performClick();
        assertEquals("bg/bg3.png", a.background_path);
        assertEquals(assetCentre(a, "bg/bg3.png"), centre(Editor.shown(background)));

        // The picked picture is one flat colour, so its centre must be MAGENTA whatever scaling
        // the editor applies.
        Uri picked = Editor.image(Color.MAGENTA, 1600, 1200);
        Editor.tap(a, R.id.bg_gallery);
        Editor.pick(a, picked);
        assertEquals(picked.toString(), a.background_path);
        assertEquals(Color.MAGENTA, centre(Editor.shown(background)));
        // Blurred, a picture larger than the screen looks as it does when the design reopens.
        Editor.tap(a, R.id.blur);
        Editor.tap(a, R.id.next);
        Bitmap blurred = Editor.shown(background);
        // The "design" start reads the saved design from this static field, so it must be assigned
        // from MyDesign, written by the next tap, before Editor.open runs.
        Will_Soft_Utils.ReslutValue = Will_Soft_CreateDesignActivity.MyDesign;
        assertTrue(blurred.sameAs(Editor.shown((ImageView) Editor.open("design").findViewById(R.id.template_img))));

        ColorPickerView picker = a.findViewById(R.id.cpv_color_picker_view);
        Editor.tap(a, R.id.paint);
        assertEquals(View.VISIBLE, a.findViewById(R.id.colopiker_lay).getVisibility());
        picker.setColor(0xFF336699);
        // Cancel hides the picker and leaves background_path at the gallery Uri although the
        // picker colour changed; only OK applies it.
        Editor.tap(a, R.id.cancelButton);
        assertEquals(View.GONE, a.findViewById(R.id.colopiker_lay).getVisibility());
        assertEquals(picked.toString(), a.background_path);

        Editor.tap(a, R.id.paint);
        picker.setColor(0xFF336699);
        Editor.tap(a, R.id.okButton);
        // OK stores the colour as a signed decimal string (0xFF336699 is negative as an int),
        // clears the image drawable so shown returns null, paints a ColorDrawable background and
        // saves the colour under the key color_3.
        assertEquals("" + 0xFF336699, a.background_path);
        assertNull(Editor.shown(background));
        assertEquals(0xFF336699, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0xFF336699, PreferenceManager.getDefaultSharedPreferences(a).getInt("color_3", 0));

        // A fresh editor reads color_3 back into the picker, so the last accepted colour carries
        // over between activities through default SharedPreferences.
        Will_Soft_CreateDesignActivity next = Editor.open("simple");
        assertEquals(0xFF336699, ((ColorPickerView) next.findViewById(R.id.cpv_color_picker_view)).getColor());
    }

    /**
     * Blur replaces the shown bitmap with a blurred copy of the same width; a second tap brings
     * back the very same sharp Bitmap instance, which assertSame checks.
     */
    @Test
    public void blurTogglesBetweenABlurredAndTheSharpBackground() {
        Will_Soft_CreateDesignActivity a = Editor.open("template");
        ImageView background = a.findViewById(R.id.template_img);
        Bitmap sharp = Editor.shown(background);
        Editor.tap(a, R.id.bg);
        Editor.tap(a, R.id.blur);
        Bitmap blurred = Editor.shown(background);
        assertFalse(blurred.sameAs(sharp));
        assertEquals(sharp.getWidth(), blurred.getWidth());
        // Away from edges a flat colour stays flat; across the shape's edge the colours mix.
        assertEquals(sharp.getPixel(2, 2), blurred.getPixel(2, 2));
        // Sample column at half the width plus 40 percent of it: for a 1000-pixel-wide background,
        // 500 + 400 = 900. The sharp pixels 12 to either side must both differ from the blurred
        // one.
        int edge = sharp.getWidth() / 2 + (int) (sharp.getWidth() * 0.4);
        int mixed = blurred.getPixel(edge, sharp.getHeight() / 2);
        assertNotEquals(sharp.getPixel(edge - 12, sharp.getHeight() / 2), mixed);
        assertNotEquals(sharp.getPixel(edge + 12, sharp.getHeight() / 2), mixed);

        Editor.tap(a, R.id.blur);
        assertSame(sharp, Editor.shown(background));
    }

    /**
     * A filter thumbnail sets filterPath and starts the overlay at image alpha 80; the opacity
     * slider's progress becomes the image alpha, and a later gallery filter keeps 200 instead of
     * going back to 80.
     */
    @Test
    public void filterOverlayFromAssetAndGalleryFollowsTheSlider() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        ImageView filter = a.findViewById(R.id.filter_img);
        Editor.tap(a, R.id.filter);
        Editor.thumb(a, R.id.filter_lay, 0).performClick();
        assertEquals("filter/filter1.png", a.filterPath);
        assertEquals(assetCentre(a, "filter/filter1.png"), centre(Editor.shown(filter)));
        assertEquals(80, filter.getImageAlpha());

        ((SeekBar) a.findViewById(R.id.opacity_slider)).setProgress(200);
        assertEquals(200, filter.getImageAlpha());

        // A 20x20 half-transparent green picture; its centre must come back with the same 0x80
        // alpha and colour.
        Uri picked = Editor.image(0x8000FF00, 20, 20);
        Editor.tap(a, R.id.filter_gallery);
        Editor.pick(a, picked);
        assertEquals(picked.toString(), a.filterPath);
        assertEquals(0x8000FF00, centre(Editor.shown(filter)));
        assertEquals(200, filter.getImageAlpha());
    }

    /**
     * Frame thumbnail 1 is frame/frame2.png, with an opaque #212121 corner and a fully transparent
     * centre. None removes the drawable and sets framePath to an empty string, while the frame
     * strip stays visible.
     */
    @Test
    public void frameOverlayFromAssetAndNoneRemovesIt() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        ImageView frame = a.findViewById(R.id.frame_img);
        Editor.tap(a, R.id.frame);
        Editor.thumb(a, R.id.frame_lay, 1).performClick();
        assertEquals("frame/frame2.png", a.framePath);
        Bitmap shown = Editor.shown(frame);
        assertNotNull(shown);
        assertEquals(Color.parseColor("#212121"), shown.getPixel(0, 0));
        assertEquals(0, Color.alpha(centre(shown)));

        Editor.tap(a, R.id.none);
        assertNull(Editor.shown(frame));
        assertEquals("", a.framePath);
        assertTrue(a.findViewById(R.id.frame_scroll).getVisibility() == View.VISIBLE);
    }
}
