/*
 * Runs when the result panel has finished fading out, reaching the screen's result container
 * through the CraftResultListener it was built with and cancelling, then clearing, any view
 * Animation still attached to it.
 */
package com.telvinia.cr.events.halloween_new.features.alchemy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResultFadeOutListener extends AnimatorListenerAdapter {

    private final CraftResultListener listener;

    public ResultFadeOutListener(CraftResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (listener.alchemy.resultContainer.getAnimation() != null) {
            listener.alchemy.resultContainer.getAnimation().cancel();
        }
        listener.alchemy.resultContainer.clearAnimation();
    }
}
