/*
 * Runs a stored Runnable whenever an Animator it listens to ends, leaving the adapter's other
 * listener callbacks as no-ops.
 */
package com.telvinia.cr.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnAnimationEnd extends AnimatorListenerAdapter {
    public final Runnable action;

    /**
     * A null runnable is accepted here but throws NullPointerException once the animation ends.
     */
    public RunOnAnimationEnd(Runnable runnable) {
        this.action = runnable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs after the superclass callback on each end, including an end that follows
        // cancellation.
        this.action.run();
    }
}
