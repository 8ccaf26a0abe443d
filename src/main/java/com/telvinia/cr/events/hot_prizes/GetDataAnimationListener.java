/*
 * Logs an analytics event each time an animation using this listener ends.
 */
package com.telvinia.cr.events.hot_prizes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class GetDataAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        // Also runs for cancelled animations, since Android ends those through onAnimationEnd too.
        Analytics.logEvent("hotPrizes_getData");
    }
}
