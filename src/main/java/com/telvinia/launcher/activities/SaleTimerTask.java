package com.telvinia.launcher.activities;

import android.app.Activity;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import java.util.TimerTask;

import formatting.NumberFormatter;

/**
 * One tick (a second) of a sale's countdown on a donate screen: the sale's seconds left
 * (DonateState.count) show as HH:MM:SS and go down by one; with no sale, or once it is over, the
 * timer shows nothing.
 */
public final class SaleTimerTask extends TimerTask {
    public final Activity activity;
    public final SessionManager.DonateState sale;

    public SaleTimerTask(Activity activity, SessionManager.DonateState sale) {
        this.activity = activity;
        this.sale = sale;
    }

    @Override
    public void run() {
        activity.runOnUiThread(this::tick);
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
