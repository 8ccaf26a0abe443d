/*
 * Sends the "taxi_getRentData" analytics event whenever an animation using this listener finishes.
 */
package com.telvinia.cr.businesses.taxi_rent_car;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class RentDataAnimationListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		// This also runs for cancelled animations, because Android calls onAnimationEnd after
		// onAnimationCancel.
		Analytics.sendEvent("taxi_getRentData");
	}
}
