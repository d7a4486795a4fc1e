/*
 * Exercises text stickers in the editor by tapping its controls and reading back the sticker's
 * fields, its inner text view and rendered bitmaps. Three helpers build on each other's
 * assumptions: new stickers are appended last in stkrFrame, the default text is child 0, and a
 * colour dialog is filled by setting its picker view directly before tapping OK. Many checks
 * compare renders before and after a change rather than exact pixels, so they prove only that
 * drawing changed or stayed the same. Delays are run on the looper with Editor.idle before results
 * are read.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_AutoResizeTextView;
import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text stickers, text colour, text effects, and the on-canvas controls for a text. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * Relies on a newly added text being the last child of stkrFrame; the 100 ms idle lets the add
     * finish before the child is read.
     */
    private static Will_Soft_TextArt addText(Will_Soft_CreateDesignActivity a) {
        Editor.tap(a, R.id.size);
        Editor.tap(a, R.id.textbox);
        Editor.idle(100);
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        return (Will_Soft_TextArt) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /**
     * Child 0 is the text that the start itself placed on the canvas.
     */
    private static Will_Soft_TextArt first(Will_Soft_CreateDesignActivity a) {
        return (Will_Soft_TextArt) ((ViewGroup) a.findViewById(R.id.stkrFrame)).getChildAt(0);
    }

    /**
     * The picker view is found on the activity, so it must be in its view tree once the opener tap
     * has shown the dialog; OK then applies the set colour.
     */
    private static void pickColour(Will_Soft_CreateDesignActivity a, int opener, int color) {
        Editor.tap(a, opener);
        ((ColorPickerView) a.findViewById(R.id.cpv_color_picker_view)).setColor(color);
        Editor.tap(a, R.id.okButton);
    }

    @Test
    public void addEditFormatDuplicateFontSizeAndRemoveWhenEmpty() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        Will_Soft_TextArt text = addText(a);
        // Two children: the default text plus the new one, which also becomes selectview.
        assertEquals(2, stickers.getChildCount());
        assertSame(text, a.selectview);
        text.textViewArt.setText("Hello");
        assertEquals("Hello", text.getText());

        Editor.tap(a, R.id.right_alin);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the alignment set
        // by the button is compared.
        assertEquals(Gravity.RIGHT, text.textViewArt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        Editor.tap(a, R.id.center);
        assertEquals(Gravity.CENTER_HORIZONTAL, text.textViewArt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        Editor.tap(a, R.id.left_alin);
        assertEquals(Gravity.LEFT, text.textViewArt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        Bitmap plain = Editor.render(text.textViewArt);
        // Bold toggles, so two taps return to plain and the render matches the earlier snapshot
        // pixel for pixel.
        Editor.tap(a, R.id.bold);
        Editor.tap(a, R.id.bold);
        assertTrue(Editor.render(text.textViewArt).sameAs(plain));
        Editor.tap(a, R.id.bold);
        Editor.tap(a, R.id.italic);
        assertEquals(Typeface.BOLD_ITALIC, text.textViewArt.getTypeface().getStyle());
        Editor.tap(a, R.id.uline);
        // Range 0..5 covers all of "Hello"; underline adds exactly one span and leaves the
        // characters unchanged.
        assertEquals(1, text.textViewArt.getText().getSpans(0, 5, UnderlineSpan.class).length);
        assertEquals("Hello", text.getText());

        Editor.tap(a, R.id.font);
        // The second thumb in the font list sets the DejaVu Serif asset, and the bold-italic style
        // survives the font change.
        Editor.thumb(a, R.id.font_lay, 1).performClick();
        assertEquals("font/dejavu_serif.ttf", text.fontType);
        assertNotEquals(Typeface.DEFAULT, text.textViewArt.getTypeface());
        assertEquals(Typeface.BOLD_ITALIC, text.textViewArt.getTypeface().getStyle());

        Editor.tap(a, R.id.txt_size);
        ((SeekBar) a.findViewById(R.id.font_slider)).setProgress(30);
        assertEquals(30, text.textSize);
        assertTrue(text.textViewArt.getTextSize() <= 30 * a.getResources().getDisplayMetrics().scaledDensity);

        Editor.tap(a, R.id.duplicate);
        // The copy is read only after 1100 ms of looper time has run.
        Editor.idle(1100);
        Will_Soft_TextArt copy = (Will_Soft_TextArt) stickers.getChildAt(stickers.getChildCount() - 1);
        assertEquals(3, stickers.getChildCount());
        assertEquals("Hello", copy.getText());
        // The copy sits 10 px right and 10 px down from the original, e.g. left 50 gives
        // leftMargin 60, and it keeps bold, italic, underline and the font.
        assertEquals(text.getLeft() + 10, Editor.place(copy).leftMargin);
        assertEquals(text.getTop() + 10, Editor.place(copy).topMargin);
        assertTrue(copy.bold_flag && copy.under_line && copy.italic_flag);
        assertEquals("font/dejavu_serif.ttf", copy.fontType);

        // Selecting by direct field assignment, then front moves that sticker to the last child,
        // which is drawn on top.
        a.selectview = text;
        Editor.tap(a, R.id.front);
        assertSame(text, stickers.getChildAt(stickers.getChildCount() - 1));

        // Emptying the copy's text and tapping the frame removes it, so the count goes from 3 back
        // to 2.
        copy.textViewArt.setText("");
        Editor.tap(a, R.id.stkrFrame);
        assertEquals(-1, stickers.indexOfChild(copy));
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void textShrinksToFitItsStickerButNeverGrowsPastItsSize() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        // setTextSize(20) sets the upper bound, which is 20 * scaledDensity in pixels.
        first(a).setTextSize(20);
        Will_Soft_AutoResizeTextView view = first(a).textViewArt;
        float largest = 20 * a.getResources().getDisplayMetrics().scaledDensity;
        view.setText("A much longer text than this sticker can hold at its largest size, as it goes on and on"
                + " and on, so that it has to shrink to stay inside the sticker");
        Editor.idle(100);
        // Long text shrinks below that bound until its layout height fits inside the view.
        assertTrue(view.getTextSize() < largest);
        assertTrue(view.getLayout().getHeight() <= view.getHeight());

        view.setText("Hi");
        Editor.idle(100);
        // Short text grows back to exactly the bound, hence a delta of 0, but never beyond it.
        assertEquals(largest, view.getTextSize(), 0);
    }

    @Test
    public void plainGradientAndPatternColours() throws Exception {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_TextArt text = first(a);
        Editor.tap(a, R.id.txt_color);
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_coloe_lay).getVisibility());
        // Edit_color sets the plain text colour, which the text view then reports as its current
        // colour.
        pickColour(a, R.id.edit_color, 0xFF00AA00);
        assertEquals(0xFF00AA00, text.textViewArt.getCurrentTextColor());
        Bitmap plain = Editor.render(text.textViewArt);

        Editor.tap(a, R.id.color_type);
        Editor.tap(a, R.id.gradint);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gradint_lay).getVisibility());
        pickColour(a, R.id.color_one, Color.CYAN);
        pickColour(a, R.id.color_two, Color.MAGENTA);
        ((Spinner) a.findViewById(R.id.color_spinner)).setSelection(1);
        // The looper runs before apply so that the new spinner selection takes effect first.
        Editor.idle(100);
        Editor.tap(a, R.id.apply);
        assertEquals("radial", text.getAllDetail().getColor_type());
        Bitmap radial = Editor.render(text.textViewArt);
        assertFalse(radial.sameAs(plain));

        ((Spinner) a.findViewById(R.id.color_spinner)).setSelection(0);
        Editor.idle(100);
        Editor.tap(a, R.id.apply);
        Bitmap linear = Editor.render(text.textViewArt);
        assertFalse(linear.sameAs(radial));
        ((Spinner) a.findViewById(R.id.color_spinner)).setSelection(2);
        Editor.idle(100);
        Editor.tap(a, R.id.apply);
        assertEquals("emboss", text.getAllDetail().getColor_type());
        assertFalse(Editor.render(text.textViewArt).sameAs(linear));

        Editor.tap(a, R.id.color_type);
        Editor.tap(a, R.id.pattern);
        // The first pattern thumb stores its asset path in gradint_path, while a gallery pick
        // stores the picked Uri's string there instead.
        Editor.thumb(a, R.id.pattern_linear, 0).performClick();
        assertEquals("pattern/pattern1.png", text.gradint_path);
        Bitmap pattern = Editor.render(text.textViewArt);
        assertFalse(pattern.sameAs(linear));

        Uri picked = Editor.image(Color.YELLOW, 30, 30);
        Editor.tap(a, R.id.pattern_gallery);
        Editor.pick(a, picked);
        assertEquals(picked.toString(), text.gradint_path);
        assertFalse(Editor.render(text.textViewArt).sameAs(pattern));

        // A second text's gradient takes the colours its own swatches show.
        Will_Soft_TextArt second = addText(a);
        // Apply without picking colours: the new text takes RED and BLUE from its own swatches,
        // not the cyan and magenta picked for the first text.
        Editor.tap(a, R.id.txt_color);
        Editor.tap(a, R.id.apply);
        assertEquals(Color.RED, second.color1);
        assertEquals(Color.BLUE, second.color2);
    }

    @Test
    public void shadowStrokeHighlightAndReflection() {
        Will_Soft_CreateDesignActivity a = Editor.open("template");
        Will_Soft_TextArt text = first(a);
        Bitmap start = Editor.render(text.textViewArt);

        Editor.tap(a, R.id.txt_stroke);
        Switch stroke = a.findViewById(R.id.strokeSwitch);
        // A template start's first text has stroke switched on, so switching it off changes the
        // render.
        assertTrue(stroke.isChecked());
        stroke.setChecked(false);
        Bitmap noStroke = Editor.render(text.textViewArt);
        assertFalse(noStroke.sameAs(start));
        pickColour(a, R.id.stroke_color_type, 0xFFFF0000);
        // Changing the stroke colour while stroke is off leaves the drawing unchanged; switching
        // on again differs from the start because the colour is now red.
        assertTrue(Editor.render(text.textViewArt).sameAs(noStroke));
        stroke.setChecked(true);
        assertFalse(Editor.render(text.textViewArt).sameAs(start));
        stroke.setChecked(false);

        Editor.tap(a, R.id.txt_shadow);
        pickColour(a, R.id.shdow_color_type, 0xFF0000FF);
        Switch shadow = a.findViewById(R.id.shadowSwitch);
        shadow.setChecked(true);
        assertFalse(Editor.render(text.textViewArt).sameAs(noStroke));
        shadow.setChecked(false);
        // Shadow is drawn only while its switch is on; switching it off restores the no-stroke
        // render exactly.
        assertTrue(Editor.render(text.textViewArt).sameAs(noStroke));

        Editor.tap(a, R.id.txt_hiligt);
        pickColour(a, R.id.hiligt_color_type, 0xFFFFFF00);
        ((Switch) a.findViewById(R.id.hiligt_Switch)).setChecked(true);
        // Pixel (1,1) lies in the highlight background: yellow while on, fully transparent 0 once
        // off.
        assertEquals(0xFFFFFF00, Editor.render(text.textViewArt).getPixel(1, 1));
        ((Switch) a.findViewById(R.id.hiligt_Switch)).setChecked(false);
        assertEquals(0, Editor.render(text.textViewArt).getPixel(1, 1));

        Will_Soft_TextArt second = addText(a);
        // Clicking the first text selects it again, so reflection applies to it and not to the
        // newer second text.
        text.textViewArt.performClick();
        text.performClick();
        Editor.tap(a, R.id.txt_reflaction);
        Editor.idle(100);
        assertEquals(View.VISIBLE, text.MtextViewArt.getVisibility());
        // The mirror view is shown flipped vertically with scaleY -1 and repeats the same text;
        // the unselected text's mirror stays GONE.
        assertEquals(-1f, text.MtextViewArt.getScaleY(), 0);
        assertEquals(text.getText(), text.MtextViewArt.getText().toString());
        assertEquals(View.GONE, second.MtextViewArt.getVisibility());

        Editor.tap(a, R.id.duplicate);
        Editor.idle(1100);
        ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        Will_Soft_TextArt copy = (Will_Soft_TextArt) stickers.getChildAt(stickers.getChildCount() - 1);
        // A duplicate keeps the reflection visible and takes the same 10 px offset.
        assertEquals(View.VISIBLE, copy.MtextViewArt.getVisibility());
        assertEquals(text.getLeft() + 10, Editor.place(copy).leftMargin);
    }

    @Test
    public void textHandlesDragAndDelete() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Will_Soft_TextArt text = first(a);
        int left = Editor.place(text).leftMargin, top = Editor.place(text).topMargin;
        // Dragging the text by 80, 50 moves its margins by the same amounts.
        Editor.drag(text.textViewArt, 80, 50);
        assertEquals(left + 80, Editor.place(text).leftMargin);
        assertEquals(top + 50, Editor.place(text).topMargin);

        int width = text.getWidth();
        Editor.drag(text.findViewById(R.id.zoom), 40, 0);
        // Dragging the zoom handle 40 px widens the sticker by 80 px, e.g. 300 becomes 380.
        assertEquals(width + 80, Editor.place(text).width);

        // Close removes the only sticker, leaving the frame with no children.
        text.findViewById(R.id.close).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.stkrFrame)).getChildCount());
    }
}
