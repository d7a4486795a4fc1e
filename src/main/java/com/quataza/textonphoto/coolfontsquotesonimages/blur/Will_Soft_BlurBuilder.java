package com.quataza.textonphoto.coolfontsquotesonimages.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a background bitmap with a box blur over its pixels, one horizontal and one vertical
 * pass, each channel averaged over a window of 2 * RADIUS + 1 pixels clamped at the edges.
 */
public class Will_Soft_BlurBuilder {

    private static final int RADIUS = 8;

    /**
     * Returns a blurred copy; the given bitmap is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxPass(pixels, pass, w, h, 1, w);
        boxPass(pass, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages along lines of the given length; step moves along a line, lineStep to the next.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
