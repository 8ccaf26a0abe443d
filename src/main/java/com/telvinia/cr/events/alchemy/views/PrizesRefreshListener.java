/*
 * Records an analytics event whenever an attached animator finishes, by overriding the animator
 * end callback.
 */
package com.telvinia.cr.events.alchemy.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class PrizesRefreshListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator anim) {
        super.onAnimationEnd(anim);
        // Fires on every end of the animation, so each replay logs another event.
        Analytics.logEvent("alchemy_getPrizesData");
    }
}
