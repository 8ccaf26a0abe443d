package com.telvinia.cr.events.newyear.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.adview.e_2;

/**
 * Attached to the root view of GrandNewYearGiftsAllPrizes, where it fires at animation end.
 */
public final class RewardsReloadListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        e_2.e("newyear_getRewardsData");
    }
}
