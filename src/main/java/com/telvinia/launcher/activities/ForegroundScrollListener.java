/*
 * Each animator frame passes the current animated value, cast to int, to the foreground view as
 * its scroll.
 */
package com.telvinia.launcher.activities;

import android.animation.ValueAnimator;

/** Moves the mini game's foreground to the animated scroll offset. */
public final class ForegroundScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final GrandMiniGameFragment fragment;

    public ForegroundScrollListener(GrandMiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A null foreground view makes the frame a no-op instead of a crash.
        if (fragment.miniGameForegroundView != null) {
            fragment.miniGameForegroundView.setScroll((int) animation.getAnimatedValue());
        }
    }
}
