package com.telvinia.cr.businesses.buyer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.adview.e_2;

/**
 * Attached by GrandBuyer.init; runs once the show animation ends.
 */
public final class GetDataAnimationListener extends AnimatorListenerAdapter {
    @Override
   public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        e_2.e("buyer_getData");
    }
}
