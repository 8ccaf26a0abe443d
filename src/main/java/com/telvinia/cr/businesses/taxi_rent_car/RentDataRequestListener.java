/*
 * When the animation it listens to ends, records the taxi_getRentData event through
 * AnalyticsTracker after the base end handling.
 */
package com.telvinia.cr.businesses.taxi_rent_car;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.adview.AnalyticsTracker;

public final class RentDataRequestListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnalyticsTracker.track("taxi_getRentData");
    }
}
