package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

/**
 * Callback for image load actions.
 */
public interface Will_Soft_LoadCallback extends Will_Soft_Callback {
    /**
     * Success counterpart to onError; it carries no result value.
     */
    void onSuccess();
}
