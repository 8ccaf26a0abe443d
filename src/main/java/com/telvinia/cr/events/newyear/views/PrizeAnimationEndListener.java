/*
 * Records one analytics event each time an animation it listens to ends.
 */
package com.telvinia.cr.events.newyear.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class PrizeAnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This also runs for cancelled animations, because Android calls onAnimationEnd after
        // onAnimationCancel.
        Analytics.track("newyear_getRewardsData");
    }
}
