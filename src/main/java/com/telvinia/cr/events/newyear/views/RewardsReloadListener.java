/*
 * Animator listener that runs the base onAnimationEnd and then tracks the newyear_getRewardsData
 * analytics event.
 */
package com.telvinia.cr.events.newyear.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class RewardsReloadListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Analytics.track("newyear_getRewardsData");
    }
}
