/*
 * Exercises image stickers (Will_Soft_ClipArt) in the editor: adding them from the asset strip or
 * the gallery; the crop, flip, turn, duplicate, bring-to-front, opacity, blend, shape mask and
 * colour filter tools; and the drag handles on the sticker itself. Each test opens a "simple"
 * editor, and the tools act on the sticker made current by tapping its image or by assigning
 * selectdClipview. Two forms are checked: bm1, the sticker's own bitmap, and what its image view
 * shows once the tools have been applied.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.quataza.textonphoto.coolfontsquotesonimages.ratioctop.Will_Soft_CropCallback;
import com.quataza.textonphoto.coolfontsquotesonimages.ratioctop.Will_Soft_SaveCallback;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_ClipArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Adding image stickers, the image sticker tools, and the on-canvas controls for a clip art. */
@RunWith(RobolectricTestRunner.class)
public class ImageStickerTest {

    /**
     * Opens the sticker strip, clicks the thumbnail at index and idles 200 ms so the new ClipArt
     * is attached, then returns the last child of stkrFrame, where the added sticker is expected.
     */
    private static Will_Soft_ClipArt addAssetSticker(Will_Soft_CreateDesignActivity a, int index) {
        Editor.tap(a, R.id.sricker);
        Editor.thumb(a, R.id.sticker_lay, index).performClick();
        Editor.idle(200);
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        return (Will_Soft_ClipArt) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    @Test
    public void stickersComeFromAssetsAndFromTheGallery() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_ClipArt asset = addAssetSticker(a, 0);
        assertEquals("stickers/sticker1.png", asset.path);
        // Asset and gallery stickers both get a 300-pixel-wide bm1; the 50x80 gallery picture
        // becomes 300x300, so its shape is not kept.
        assertEquals(300, asset.bm1.getWidth());
        assertEquals(Color.parseColor("#E53935"), asset.bm1.getPixel(150, 150));
        assertSame(asset.bm1, Editor.shown(asset.image));

        Uri picked = Editor.image(Color.CYAN, 50, 80);
        Editor.tap(a, R.id.size);
        Editor.tap(a, R.id.gallery);
        Editor.pick(a, picked);
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        Will_Soft_ClipArt gallery = (Will_Soft_ClipArt) stickers.getChildAt(stickers.getChildCount() - 1);
        assertEquals(picked.toString(), gallery.path);
        assertEquals(300, gallery.bm1.getWidth());
        assertEquals(300, gallery.bm1.getHeight());
        assertEquals(Color.CYAN, gallery.bm1.getPixel(10, 10));
    }

    /**
     * setImage with the sticker's own bm1 must not change the drawn colour. At opacity 0 the
     * bitmap is invisible and the centre shows only the shadow, opaque 0xFF555555; with the shadow
     * off that pixel is fully transparent.
     */
    @Test
    public void setImageKeepsItsColoursAndTheShadowShowsBehindIt() {
        Will_Soft_ClipArt clip = addAssetSticker(Editor.open("simple"), 0);
        int centre = Editor.render(clip.image).getPixel(clip.image.getWidth() / 2, clip.image.getHeight() / 2);
        clip.setImage(clip.bm1);
        assertEquals(centre, Editor.render(clip.image).getPixel(clip.image.getWidth() / 2, clip.image.getHeight() / 2));
        clip.adjustOpacity(0);
        clip.showShadow(true);
        assertEquals(0xFF555555, Editor.render(clip.image).getPixel(clip.image.getWidth() / 2, clip.image.getHeight() / 2));
        clip.showShadow(false);
        assertEquals(0, Editor.render(clip.image).getPixel(clip.image.getWidth() / 2, clip.image.getHeight() / 2));
    }

    /**
     * A square crop writes sticker_<digits>.jpg in the app's sticker folder under external
     * storage, 100 pixels wide on disk, while bm1 is scaled to 300x300 and shown as is. A circle
     * crop clears the corner and keeps the centre colour. With the screen blend set, the shown
     * centre's red rises above bm1's 0x1E.
     */
    @Test
    public void cropSquareAndCircleSaveTheStickerAndShowItAt300() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_ClipArt clip = addAssetSticker(a, 1);
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/sticker");

        Editor.tap(a, R.id.croop);
        assertEquals(View.VISIBLE, a.findViewById(R.id.crop_lay).getVisibility());
        Editor.tap(a, R.id.square);
        Editor.tap(a, R.id.croping);
        assertEquals(View.GONE, a.findViewById(R.id.crop_lay).getVisibility());
        assertEquals(folder, new File(clip.path).getParentFile());
        assertTrue(new File(clip.path).getName().matches("sticker_\\d+\\.jpg"));
        assertEquals(100, BitmapFactory.decodeFile(clip.path).getWidth());
        assertEquals(300, clip.bm1.getWidth());
        assertEquals(300, clip.bm1.getHeight());
        assertSame(clip.bm1, Editor.shown(clip.image));
        assertEquals(Color.parseColor("#1E88E5"), clip.bm1.getPixel(150, 150));

        Editor.tap(a, R.id.blending);
        Editor.tap(a, R.id.screen);
        Editor.tap(a, R.id.croop);
        Editor.tap(a, R.id.buttonCircle);
        Editor.tap(a, R.id.croping);
        assertEquals(0, Color.alpha(clip.bm1.getPixel(2, 2)));
        assertEquals(Color.parseColor("#1E88E5"), clip.bm1.getPixel(150, 150));
        // The crop is shown with the sticker's blend.
        assertTrue(Color.red(Editor.shown(clip.image).getPixel(150, 150)) > 0x1E);
    }

    /**
     * With no image loaded, startCrop calls onError on both callbacks, once each and never
     * onSuccess; the cache file named cropped is not created and getCroppedBitmap stays null.
     */
    @Test
    public void cropWithNoImageReportsAnErrorAndWritesNothing() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        final int[] errors = {0};
        File out = new File(a.getCacheDir(), "cropped");
        Will_Soft_CropCallback crop = new Will_Soft_CropCallback() {
            public void onSuccess(Bitmap bitmap) { throw new AssertionError(); }
            public void onError() { errors[0]++; }
        };
        Will_Soft_SaveCallback save = new Will_Soft_SaveCallback() {
            public void onSuccess(Uri uri) { throw new AssertionError(); }
            public void onError() { errors[0]++; }
        };
        a.mCropView.startCrop(a.createSaveUri(), crop, save);
        assertEquals(2, errors[0]);
        assertFalse(out.exists());
        assertEquals(null, a.mCropView.getCroppedBitmap());
    }

    /**
     * Chains the tools on one sticker, so each step sees the effects of the steps before it.
     */
    @Test
    public void adjustOpacityBlendShapeAndFilterTools() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_ClipArt first = addAssetSticker(a, 2);
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);

        first.image.performClick();
        // A flip pressed while the sticker is frozen does not count.
        first.setFreeze(true);
        Editor.tap(a, R.id.flipH);
        first.setFreeze(false);
        Editor.tap(a, R.id.flipH);
        Editor.tap(a, R.id.flipV);
        assertEquals(-1f, first.image.getScaleX(), 0);
        assertEquals(-1f, first.image.getScaleY(), 0);
        Bitmap before = Editor.shown(first.image);
        // Flip turns the sticker; rotate counts the turns (1 after one press), and the shown
        // bitmap is replaced.
        Editor.tap(a, R.id.flip);
        assertEquals(1, first.rotate);
        assertFalse(before.sameAs(Editor.shown(first.image)));

        // Duplicate adds a copy 10 pixels right of and below the original's current position, with
        // the same flips and turn count.
        Editor.tap(a, R.id.img_duplicate);
        Editor.idle(200);
        Will_Soft_ClipArt copy = (Will_Soft_ClipArt) stickers.getChildAt(stickers.getChildCount() - 1);
        assertEquals(first.getLeft() + 10, Editor.place(copy).leftMargin);
        assertEquals(first.getTop() + 10, Editor.place(copy).topMargin);
        assertEquals(-1f, copy.image.getScaleX(), 0);
        assertEquals(-1f, copy.image.getScaleY(), 0);
        assertEquals(1, copy.rotate);

        // Selects the original explicitly, then front moves it to the last child of stkrFrame.
        a.selectdClipview = first;
        Editor.tap(a, R.id.img_front);
        assertSame(first, stickers.getChildAt(stickers.getChildCount() - 1));

        Editor.tap(a, R.id.opcity);
        ((SeekBar) a.findViewById(R.id.img_opacity_slider)).setProgress(100);
        assertEquals(100, first.opacity);
        assertEquals(100, first.image.getImageAlpha());

        // Against the plain bm1 centre, screen must raise the red channel and multiply must lower
        // it.
        int plain = first.bm1.getPixel(150, 150);
        Editor.tap(a, R.id.blending);
        Editor.tap(a, R.id.screen);
        int screen = Editor.shown(first.image).getPixel(150, 150);
        Editor.tap(a, R.id.multuply);
        int multiply = Editor.shown(first.image).getPixel(150, 150);
        assertTrue(Color.red(screen) > Color.red(plain) && Color.red(multiply) < Color.red(plain));
        // Turned once, a blend keeps the picture turned.
        Editor.tap(a, R.id.blend_none);
        // One recorded turn equals bm1 rotated by 90 degrees; that is what blend_none leaves
        // shown.
        Bitmap turned = Will_Soft_ClipArt.rotateImage(first.bm1, 90);
        assertTrue(turned.sameAs(Editor.shown(first.image)));

        // Shape thumbnail 1 masks the shown bitmap, clearing (250, 30) near the top-right while
        // (150, 200) stays opaque, and getAllDetail records the mask path; shape_none restores the
        // turned, unmasked picture.
        Editor.tap(a, R.id.shape);
        Editor.thumb(a, R.id.shape_lay, 1).performClick();
        Bitmap masked = Editor.shown(first.image);
        assertEquals(0, Color.alpha(masked.getPixel(250, 30)));
        assertEquals(255, Color.alpha(masked.getPixel(150, 200)));
        assertEquals("shape/shape2.png", first.getAllDetail().getMaskPath());
        Editor.tap(a, R.id.shape_none);
        assertTrue(turned.sameAs(Editor.shown(first.image)));

        // The sticker filter strip holds eight entries; thumbnail 3 stores FilterType as the
        // string "3" and sets a ColorMatrixColorFilter on the image view.
        Editor.tap(a, R.id.str_filter);
        ViewGroup filters = a.findViewById(R.id.stiker_filter_lay);
        assertEquals(8, filters.getChildCount());
        Editor.thumb(a, R.id.stiker_filter_lay, 3).performClick();
        assertEquals("3", first.FilterType);
        assertTrue(first.image.getColorFilter() instanceof ColorMatrixColorFilter);

        // With opacity and a filter set, a turn draws the same alpha and colour as before.
        int drawn = Editor.render(first.image).getPixel(first.image.getWidth() / 2, first.image.getHeight() / 2);
        Editor.tap(a, R.id.flip);
        assertEquals(drawn, Editor.render(first.image).getPixel(first.image.getWidth() / 2, first.image.getHeight() / 2));
    }

    /**
     * A drag on the image moves the sticker's margins by the full finger delta. The zoom handle
     * adds twice the drag to width and height, so 50 each way gives +100. A downward drag on the
     * rotate handle leaves an angle strictly between 0 and 180.
     */
    @Test
    public void clipArtHandlesDragScaleRotateAndDelete() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_ClipArt clip = addAssetSticker(a, 0);
        int left = Editor.place(clip).leftMargin, top = Editor.place(clip).topMargin;
        Editor.drag(clip.image, 60, -40);
        assertEquals(left + 60, Editor.place(clip).leftMargin);
        assertEquals(top - 40, Editor.place(clip).topMargin);

        int width = clip.getWidth();
        Editor.drag(clip.findViewById(R.id.zoom), 50, 50);
        assertEquals(width + 100, Editor.place(clip).width);
        assertEquals(width + 100, Editor.place(clip).height);

        Editor.drag(clip.findViewById(R.id.rotate), 0, 200);
        assertNotEquals(0f, clip.getRotation(), 0);
        assertTrue(clip.getRotation() > 0 && clip.getRotation() < 180);

        // Turned a quarter, a sideways drag runs along the sticker's height.
        clip.setRotation(90);
        // At 90 degrees a 100-pixel drag to the right leaves the width at its zoomed value and
        // shrinks the height by 200, twice the drag.
        int height = Editor.place(clip).height;
        Editor.drag(clip.findViewById(R.id.zoom), 100, 0);
        assertEquals(width + 100, Editor.place(clip).width);
        assertEquals(height - 200, Editor.place(clip).height);

        // Close detaches the sticker, so indexOfChild returns -1.
        clip.findViewById(R.id.close).performClick();
        assertEquals(-1, ((ViewGroup) a.findViewById(R.id.stkrFrame)).indexOfChild(clip));
    }
}
