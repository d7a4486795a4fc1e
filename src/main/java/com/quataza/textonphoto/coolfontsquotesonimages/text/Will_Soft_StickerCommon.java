package com.quataza.textonphoto.coolfontsquotesonimages.text;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen facts shared by the stickers.
 */
public class Will_Soft_StickerCommon {

    private final Activity activity;

    public Will_Soft_StickerCommon(Activity activity) {
        this.activity = activity;
    }

    /**
     * The display's width and height in pixels, width first.
     */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
