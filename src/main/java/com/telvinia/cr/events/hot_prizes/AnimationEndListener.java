/*
 * An animator listener that, when the animation it is attached to finishes, passes the
 * "hotPrizes_getData" event name to Analytics.track.
 */
package com.telvinia.cr.events.hot_prizes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Analytics.track("hotPrizes_getData");
    }
}
