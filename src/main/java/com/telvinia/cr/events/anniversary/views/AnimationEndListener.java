/*
 * Sends the anniversary_getRewardsData analytics event each time an animation it listens to ends,
 * after the base handling has run.
 */
package com.telvinia.cr.events.anniversary.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Analytics.track("anniversary_getRewardsData");
    }
}
