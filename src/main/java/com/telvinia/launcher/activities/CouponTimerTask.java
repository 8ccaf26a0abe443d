package com.telvinia.launcher.activities;

import android.view.View;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * The main menu's bonus coupon countdown, run every second: shows the time left until the bonus
 * ends; at the end it hides the coupon and stops.
 */
public final class CouponTimerTask extends TimerTask {
    public final MainMenuActivity activity;

    public CouponTimerTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                cancel();
                return;
            }
            long left = activity.bonusEndTime - System.currentTimeMillis() / 1000;
            if (left > 0) {
                activity.couponTimeTextView.setText(TimeFormatter.format(left));
                return;
            }
            activity.couponImageView.setVisibility(View.GONE);
            activity.couponTimeTextView.setVisibility(View.GONE);
            if (activity.couponTimer != null) {
                activity.couponTimer.cancel();
                activity.couponTimer = null;
            }
        });
    }
}
