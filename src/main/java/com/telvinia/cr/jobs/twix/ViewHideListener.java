/*
 * Listener that hands one fixed view to ViewUtils.removeView when the animator it is attached to
 * ends.
 */
package com.telvinia.cr.jobs.twix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class ViewHideListener extends AnimatorListenerAdapter {
    private final View view;

    public ViewHideListener(View v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so this step runs then too.
        ViewUtils.removeView(view);
    }
}
