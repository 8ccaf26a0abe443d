/*
 * Runs when the result container's shrink-and-fade animation ends: through the parent
 * ResultAnimationListener it reaches the owning GrandAlchemy, cancels any view Animation still set
 * on the result container, then clears it.
 */
package com.telvinia.cr.events.halloween.alchemy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearAnimationListener extends AnimatorListenerAdapter {

    public final ResultAnimationListener parent;

    public ClearAnimationListener(ResultAnimationListener resultAnimationListener) {
        this.parent = resultAnimationListener;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        ResultAnimationListener ral = this.parent;
        // Cancelling first lets a running Animation end before clearAnimation detaches it.
        if (ral.owner.resultContainer.getAnimation() != null) {
            ral.owner.resultContainer.getAnimation().cancel();
        }
        ral.owner.resultContainer.clearAnimation();
    }
}
