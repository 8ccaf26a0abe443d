package com.telvinia.cr.events.anniversary.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.adview.e_2;

/**
 * Runs when the animation ends, including after a cancel, and passes the rewards-data key to
 * e_2.e.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        e_2.e("anniversary_getRewardsData");
    }
}
