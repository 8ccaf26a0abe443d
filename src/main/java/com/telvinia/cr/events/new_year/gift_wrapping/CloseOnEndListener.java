/*
 * Closes the wrapping reached through the stored ScaleEndListener once the animation this listener
 * is attached to ends.
 */
package com.telvinia.cr.events.new_year.gift_wrapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Закрываем окно по окончании анимации.
 */
public final class CloseOnEndListener extends AnimatorListenerAdapter {

    public final ScaleEndListener scaleListener;

    public CloseOnEndListener(ScaleEndListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The wrapping is reached through the scale listener's field, so a null listener fails
        // here.
        scaleListener.wrapping.close();
    }
}
