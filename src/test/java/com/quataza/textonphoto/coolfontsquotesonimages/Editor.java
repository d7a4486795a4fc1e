package com.quataza.textonphoto.coolfontsquotesonimages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Test helper: drives the editor the way a person does, through its views.
 */
class Editor {

    static Will_Soft_CreateDesignActivity open(String type) {
        return open(new Intent().putExtra("type", type));
    }

    static Will_Soft_CreateDesignActivity open(Intent intent) {
        Will_Soft_CreateDesignActivity a = Robolectric.buildActivity(Will_Soft_CreateDesignActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), Will_Soft_CreateDesignActivity.class))
                .setup().get();
        idle(1200);
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(50);
    }

    /** The thumbnail at index in a strip that the editor filled. */
    static View thumb(Activity a, int stripId, int index) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(stripId)).getChildAt(index)).getChildAt(1);
    }

    /** Answers the gallery pick that the last tap started with a picked image's Uri. */
    static void pick(Activity a, Uri picked) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle(10);
    }

    /** A picked image: a PNG of one colour in a file, as a gallery hands it back. */
    static Uri image(int color, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Where a sticker stands in the canvas: its margins and size. */
    static FrameLayout.LayoutParams place(View v) {
        return (FrameLayout.LayoutParams) v.getLayoutParams();
    }

    static Bitmap shown(ImageView v) {
        return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** What the view shows, drawn into a bitmap. */
    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** A finger going down on v at its centre, moving by dx, dy in steps, and lifting. */
    static void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(10);
    }
}
