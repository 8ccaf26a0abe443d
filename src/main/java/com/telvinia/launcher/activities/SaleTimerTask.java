package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import java.util.TimerTask;

import formatting.NumberFormatter;
import utils.TimeFormatter;

/**
 * A sale's countdown, run every second. On the main menu: shows the time left until the sale ends;
 * when it has ended the sale banner goes and the countdown stops. Without a sale there is nothing
 * to count. On a donate screen: the sale's seconds left (DonateState.count) show as HH:MM:SS and go
 * down by one; with no sale, or once it is over, the timer shows nothing.
 */
public final class SaleTimerTask extends TimerTask {
    public final Activity activity;
    public final SessionManager.SaleInfo saleInfo;
    public final SessionManager.DonateState sale;

    public SaleTimerTask(MainMenuActivity activity, SessionManager.SaleInfo saleInfo) {
        this.activity = activity;
        this.saleInfo = saleInfo;
        this.sale = null;
    }

    public SaleTimerTask(Activity activity, SessionManager.DonateState sale) {
        this.activity = activity;
        this.saleInfo = null;
        this.sale = sale;
    }

    @Override
    public void run() {
        if (activity instanceof MainMenuActivity) {
            runOnMainMenu((MainMenuActivity) activity);
        } else {
            activity.runOnUiThread(this::tick);
        }
    }

    private void runOnMainMenu(MainMenuActivity activity) {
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

    void tick() {
        TextView timer = activity.findViewById(R.id.text_view_sale_timer);
        if (timer == null) {
            return;
        }
        if (sale == null || sale.count <= 0) {
            timer.setText("");
            return;
        }
        timer.setText(NumberFormatter.formatTimeHHMMSS(sale.count));
        sale.count--;
    }
}
