/*
 * Logs errors under a fixed tag only while the static enabled flag is true. The flag starts false,
 * so nothing is logged until it is set.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

import android.util.Log;

public class Will_Soft_Logger {

    private static final String TAG = "SimpleCropView";

    public static boolean enabled = false;

    public static void e(String message) {
        if (enabled) Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        if (enabled) Log.e(TAG, message, throwable);
    }
}
