/*
 * Renders the editor's Simple start to a PNG for viewing. The launcher's click only records an
 * Intent, which is then used to build the editor activity, so the editor gets the same extras a
 * real start would. The main looper is run before the decor view is drawn into an ARGB bitmap and
 * written out.
 */
package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: opens the launcher, taps Simple, and writes what the editor
 * then shows to target/editor.png. Run it with: mvn test -Dtest=ShowEditorExample
 */
@RunWith(RobolectricTestRunner.class)
public class ShowEditorExample {

    @Test
    public void showEditor() throws Exception {
        Will_Soft_SelectTempletActivity launcher =
                Robolectric.buildActivity(Will_Soft_SelectTempletActivity.class).setup().get();
        launcher.findViewById(R.id.simple_start).performClick();
        // Robolectric only records the started Intent and does not launch it, so the editor is
        // built by hand from that Intent on the next line.
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        Will_Soft_CreateDesignActivity editor =
                Robolectric.buildActivity(Will_Soft_CreateDesignActivity.class, opened).setup().get();
        // Two seconds of looper time let posted and delayed work in the editor run, so the
        // snapshot shows the screen after that work.
        shadowOf(editor.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        View screen = editor.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path is resolved against the process's working directory, and the target
        // folder must already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/editor.png");
    }
}
