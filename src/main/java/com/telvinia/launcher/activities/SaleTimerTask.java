package com.telvinia.launcher.activities;

import android.view.View;

import com.telvinia.launcher.utils.SessionManager;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * The main menu's sale countdown, run every second: shows the time left until the sale ends; when
 * it has ended the sale banner goes and the countdown stops. Without a sale there is nothing to
 * count.
 */
public final class SaleTimerTask extends TimerTask {
    public final MainMenuActivity activity;
    public final SessionManager.SaleInfo saleInfo;

    public SaleTimerTask(MainMenuActivity activity, SessionManager.SaleInfo saleInfo) {
        this.activity = activity;
        this.saleInfo = saleInfo;
    }

    @Override
    public void run() {
        if (saleInfo == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                cancel();
                return;
            }
            long left = saleInfo.endTime - System.currentTimeMillis() / 1000;
            if (left > 0) {
                activity.saleTimer.setText(TimeFormatter.format(left));
                return;
            }
            activity.viewSale.setVisibility(View.GONE);
            activity.saleTimer.setVisibility(View.GONE);
            activity.cancelSaleTimer();
        });
    }
}
