/*
 * Sends the "buyer_getData" analytics event each time a listened animation ends; other animator
 * callbacks do nothing.
 */
package com.telvinia.cr.businesses.buyer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class GetDataAnimatorListener extends AnimatorListenerAdapter {

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Sent once per end callback, with no animation details.
		Analytics.send("buyer_getData");
	}
}
