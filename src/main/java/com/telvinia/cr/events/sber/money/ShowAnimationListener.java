/*
 * Animator listener that makes the held view VISIBLE when the animation starts, so every animated
 * frame can be seen.
 */
package com.telvinia.cr.events.sber.money;

import android.animation.Animator;
import android.view.View;

public final class ShowAnimationListener implements Animator.AnimatorListener {

    public final View view;

    public ShowAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Set at start rather than end; no callback here resets it, so the view stays VISIBLE
        // after a cancel or end.
        this.view.setVisibility(View.VISIBLE);
    }
}
