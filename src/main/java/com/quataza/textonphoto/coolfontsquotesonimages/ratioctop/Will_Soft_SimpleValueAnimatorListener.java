/*
 * Receives start, per-update scale and finish notifications from a Will_Soft_SimpleValueAnimator.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

public interface Will_Soft_SimpleValueAnimatorListener {

    void onAnimationUpdated(float scale);

    void onAnimationStarted();

    void onAnimationFinished();

}
