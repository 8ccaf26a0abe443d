/*
 * Animator listener that, once an animation finishes, passes the view given at construction to
 * ViewUtils.removeView.
 */
package com.telvinia.cr.jobs.twix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class HideViewOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still reaches
        // this call.
        ViewUtils.removeView(this.view);
    }
}
