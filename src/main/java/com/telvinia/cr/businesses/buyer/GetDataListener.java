/*
 * Sends a "buyer_getData" analytics event whenever an animation using this listener ends.
 */
package com.telvinia.cr.businesses.buyer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class GetDataListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The adapter's own callback is empty, so the event is the only effect.
        super.onAnimationEnd(animation);
        Analytics.sendEvent("buyer_getData");
    }
}
