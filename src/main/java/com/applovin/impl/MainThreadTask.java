package com.applovin.impl;

import com.telvinia.cr.events.pirates.GrandPirates;
import com.telvinia.cr.trade.views.GrandTradeEndTimerView;
import com.telvinia.launcher.utils.AdHelper;

import java.util.Locale;

/**
 * Delayed tasks of the project (not AppLovin's), the decompiler's merge of one-line lambdas; the int
 * says which. 5: the rewarded ad loads again after a failed load. 7: the pirates event window enables
 * its header tabs again once a tab has been switched. 13: one second of a trade's end timer (shows
 * the seconds left, stops at zero).
 */
public final class MainThreadTask implements Runnable {
    public final Object owner;
    public final int action;

    public MainThreadTask(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5:
                ((AdHelper) owner).rewardedAd.loadAd();
                break;
            case 7:
                GrandPirates.enableAllHeaderButtons((GrandPirates) owner);
                break;
            case 13: {
                GrandTradeEndTimerView view = (GrandTradeEndTimerView) owner;
                if (view.timer == null) {
                    return;
                }
                if (view.tradeEndTimer != null) {
                    view.tradeEndTimer.setText(String.format(Locale.US, "%d", Math.max(view.timeInSeconds, 0)));
                }
                if (view.timeInSeconds <= 0) {
                    view.timer.cancel();
                    view.timer = null;
                } else {
                    view.timeInSeconds--;
                }
                break;
            }
            default:
                break;
        }
    }
}
