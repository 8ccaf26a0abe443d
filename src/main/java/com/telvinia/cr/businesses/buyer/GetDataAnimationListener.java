/*
 * Records the "buyer_getData" analytics event each time an animator it is attached to finishes.
 */
package com.telvinia.cr.businesses.buyer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class GetDataAnimationListener extends AnimatorListenerAdapter {
    @Override
   public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cancelled animations also reach this method, so the event is tracked for them too.
        Analytics.track("buyer_getData");
    }
}
