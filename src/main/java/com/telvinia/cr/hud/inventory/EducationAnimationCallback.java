/*
 * Adapts a plain Runnable to an animator listener, so that code can run after an animation
 * completes.
 */
package com.telvinia.cr.hud.inventory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs the education's callback once the inventory has finished appearing. */
public final class EducationAnimationCallback extends AnimatorListenerAdapter {
    private final Runnable callback;

    public EducationAnimationCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs after a cancel too, because Android calls onAnimationEnd after onAnimationCancel.
        callback.run();
    }
}
