/*
 * An animator listener that, when an animation ends, passes the view it was built with to
 * ViewUtils.remove.
 */
package com.telvinia.cr.jobs.mining;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class ViewRemover extends AnimatorListenerAdapter {
    public final View view;

    public ViewRemover(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so this runs for cancelled animations
        // too.
        ViewUtils.remove(view);
    }
}
