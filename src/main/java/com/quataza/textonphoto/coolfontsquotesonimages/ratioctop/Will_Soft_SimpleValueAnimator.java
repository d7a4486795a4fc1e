/*
 * Contract for an animator that starts for a duration, can be cancelled, reports whether it
 * started and notifies listeners.
 */
package com.quataza.textonphoto.coolfontsquotesonimages.ratioctop;

public interface Will_Soft_SimpleValueAnimator {

    void startAnimation(long duration);

    void cancelAnimation();

    void addAnimatorListener(Will_Soft_SimpleValueAnimatorListener listener);

    boolean isAnimationStarted();
}
