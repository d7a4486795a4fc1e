package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

/**
 * Base callback for load, save and crop actions.
 */
public interface Will_Soft_Callback {

    /**
     * Reports failure without passing any error details.
     */
    void onError();
}
