/*
 * Animator listener that removes the view it was given through ViewUtils once the animation ends,
 * so a view can be animated out and then dropped.
 */
package com.telvinia.cr.jobs.tesla;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.ViewUtils;

public final class ViewRemover extends AnimatorListenerAdapter
{
    public final View view;

    public ViewRemover(final View view)
    {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        super.onAnimationEnd(animation);
        ViewUtils.remove(view);
    }
}
