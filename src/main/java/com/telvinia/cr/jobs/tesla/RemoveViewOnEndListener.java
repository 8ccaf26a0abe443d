/*
 * Animator listener that removes its view through ViewUtils.remove when the animation ends;
 * onAnimationEnd also fires after cancel, so a cancelled animation removes the view too.
 */
package com.telvinia.cr.jobs.tesla;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public RemoveViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewUtils.remove(view);
    }
}
