/*
 * Drives the launcher and editor activities under Robolectric and checks their behaviour through
 * views, Intents and the editor's public fields. The tests check that each start button opens the
 * editor with a matching type extra, and that a simple start gives a square white canvas with one
 * black text. They also check that the ratio buttons resize the canvas from the static
 * screenWidth, and that back first closes a panel and then leaves. Each test builds its own
 * activities.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.quataza.textonphoto.coolfontsquotesonimages.text.Will_Soft_TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start, simple start, canvas ratio and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensEditorWithEachTypeAndMyDesignNeedsASavedOne() {
        Will_Soft_SelectTempletActivity launcher =
                Robolectric.buildActivity(Will_Soft_SelectTempletActivity.class).setup().get();
        // Buttons and expected type extras are paired by index; getNextStartedActivity consumes
        // the Intent it returns, so each loop turn reads only the Intent from its own click.
        int[] buttons = {R.id.template_start, R.id.simple_start};
        String[] types = {"template", "simple"};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Will_Soft_CreateDesignActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getStringExtra("type"));
        }

        // With no saved design, My Design starts nothing and shows a toast instead; only the
        // presence of toast text is checked, not its wording.
        launcher.findViewById(R.id.my_design).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpleStartIsASquareWhiteCanvasWithOneBlackText() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        View canvas = a.findViewById(R.id.manFrame);
        // Width and height both equal screenWidth, so the simple canvas is 1:1.
        assertEquals(Will_Soft_CreateDesignActivity.screenWidth, canvas.getLayoutParams().width);
        assertEquals(Will_Soft_CreateDesignActivity.screenWidth, canvas.getLayoutParams().height);
        assertEquals("-1", a.background_path);
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.template_img).getBackground()).getColor());

        // Stickers are children of stkrFrame; a simple start puts exactly one there.
        android.view.ViewGroup stickers = a.findViewById(R.id.stkrFrame);
        assertEquals(1, stickers.getChildCount());
        Will_Soft_TextArt text = (Will_Soft_TextArt) stickers.getChildAt(0);
        assertEquals("Double Tap To Edit", text.getText());
        assertEquals(Color.BLACK, text.textViewArt.getCurrentTextColor());
    }

    @Test
    public void ratioButtonsSizeTheCanvasFromTheScreenWidth() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        int sw = Will_Soft_CreateDesignActivity.screenWidth;
        View canvas = a.findViewById(R.id.manFrame);
        ImageView background = a.findViewById(R.id.template_img);
        // Size then nsize opens the ratio panel, which must be visible before a ratio button is
        // tapped.
        Editor.tap(a, R.id.size);
        Editor.tap(a, R.id.nsize);
        assertEquals(View.VISIBLE, a.findViewById(R.id.set_ratio).getVisibility());

        Editor.tap(a, R.id.two);
        assertEquals(sw, canvas.getLayoutParams().width);
        // Integer division happens first: with sw 480 this is 120 * 3 = 360, but with sw 482 it is
        // 120 * 3 = 360 while sw * 3 / 4 would be 361, so the expected value must keep this order.
        assertEquals(sw / 4 * 3, canvas.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.CENTER_CROP, background.getScaleType());
        assertEquals(View.GONE, a.findViewById(R.id.set_ratio).getVisibility());

        Editor.tap(a, R.id.nsize);
        Editor.tap(a, R.id.three);
        // With sw 480 the 3:4 height is 160 * 4 = 640.
        assertEquals(sw / 3 * 4, canvas.getLayoutParams().height);
        // An open panel lies over the canvas, which keeps its size, and next renders all of it.
        Editor.tap(a, R.id.filter);
        assertEquals(sw / 3 * 4, canvas.getHeight());
        // Next stores the rendered canvas in the static final_bm, whose pixel size matches the
        // canvas: sw wide and sw / 3 * 4 high.
        Editor.tap(a, R.id.next);
        assertEquals(sw / 3 * 4, Will_Soft_CreateDesignActivity.final_bm.getHeight());
        assertEquals(sw, Will_Soft_CreateDesignActivity.final_bm.getWidth());

        Editor.tap(a, R.id.nsize);
        // Returning to 1:1 restores a square canvas and switches the background from CENTER_CROP
        // back to FIT_XY.
        Editor.tap(a, R.id.one);
        assertEquals(sw, canvas.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.FIT_XY, background.getScaleType());
    }

    @Test
    public void backClosesTheOpenPanelFirstThenReturnsToTheLauncher() {
        Will_Soft_CreateDesignActivity a = Editor.open("simple");
        Editor.tap(a, R.id.bg);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bg_scroll).getVisibility());

        // With a panel open, the on-screen back button only hides that panel: the activity neither
        // finishes nor starts another.
        Editor.tap(a, R.id.back);
        assertEquals(View.GONE, a.findViewById(R.id.bg_scroll).getVisibility());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A second back with no panel open starts the launcher by explicit Intent and finishes the
        // editor.
        a.onBackPressed();
        Intent launcher = shadowOf(a).getNextStartedActivity();
        assertEquals(Will_Soft_SelectTempletActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
