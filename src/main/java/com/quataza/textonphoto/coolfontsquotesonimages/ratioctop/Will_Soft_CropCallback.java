package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

import android.graphics.Bitmap;

/**
 * Callback for crop actions; onSuccess receives the cropped bitmap.
 */
public interface Will_Soft_CropCallback extends Will_Soft_Callback {

    /**
     * Success counterpart to the onError inherited from Will_Soft_Callback.
     */
    void onSuccess(Bitmap bitmap);
}
