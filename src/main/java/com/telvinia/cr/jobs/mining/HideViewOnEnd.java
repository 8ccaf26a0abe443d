/*
 * Animation listener that hands the view given at construction to ViewUtils.remove when the
 * animation ends.
 */
package com.telvinia.cr.jobs.mining;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class HideViewOnEnd extends AnimatorListenerAdapter {
    public final View view;

    public HideViewOnEnd(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewUtils.remove(view);
    }
}
