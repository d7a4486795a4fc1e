package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

import android.net.Uri;

/**
 * Callback for save actions; onSuccess receives the saved image's Uri.
 */
public interface Will_Soft_SaveCallback extends Will_Soft_Callback {
    /**
     * Success counterpart to the onError inherited from Will_Soft_Callback.
     */
    void onSuccess(Uri uri);
}
