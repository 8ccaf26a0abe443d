/*
 * Reports a hotPrizes_getData analytics event whenever an animation this listener is attached to
 * ends.
 */
package com.telvinia.cr.events.hot_prizes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class DataRefreshListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Fires on every end, cancelled animations included.
        Analytics.send("hotPrizes_getData");
    }
}
