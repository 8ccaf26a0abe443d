/*
 * Chains the result display's two phases: when the first animator ends, the last inventory entry's
 * row is refreshed, then the result container shrinks and fades out, and ClearAnimationListener
 * clears it once that finishes.
 */
package com.telvinia.cr.events.halloween.alchemy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ResultAnimationListener extends AnimatorListenerAdapter {
    public final GrandAlchemy owner;

    public ResultAnimationListener(GrandAlchemy grandAlchemy) {
        this.owner = grandAlchemy;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        GrandAlchemy grandAlchemy = this.owner;
        grandAlchemy.adapter.notifyItemChanged(grandAlchemy.elementsInInventory.size() - 1);

        // Starts after 1000 ms and lasts 300 ms, so the result stays on screen for about a second
        // before vanishing.
        this.owner.resultContainer.animate()
                .scaleX(0)
                .scaleY(0)
                .alpha(0)
                .setDuration(300)
                .setStartDelay(1000)
                .setListener(new ClearAnimationListener(this))
                .start();
    }
}
