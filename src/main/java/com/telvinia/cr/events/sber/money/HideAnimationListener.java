/*
 * Animator listener that sets the held view to GONE once the animation ends, so the view stays
 * visible while it animates.
 */
package com.telvinia.cr.events.sber.money;

import android.animation.Animator;
import android.view.View;

public final class HideAnimationListener implements Animator.AnimatorListener {

    public final View view;

    public HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE also frees the view's layout space; since Animator.cancel() calls onAnimationEnd
        // too, a cancelled hide still ends GONE.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
