/*
 * Animator listener that hands the view it was built with to ViewUtils.detach when its animation
 * ends, so a card goes away only after its closing animation.
 */
package com.telvinia.cr.jobs.twix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class DismissOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public DismissOnEndListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewUtils.detach(view);
    }
}
