package com.applovin.impl;

import com.telvinia.cr.trade.views.GrandTradeEndTimerView;

import java.util.Locale;

/**
 * A runnable of the project (not AppLovin's), the decompiler's merge of several one-line lambdas; the int
 * says which one runs. 13: one second of a trade's end timer (shows the seconds left, stops at zero).
 */
public final class iy_2 implements Runnable {
    private final Object target;
    private final int kind;

    public iy_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                GrandTradeEndTimerView view = (GrandTradeEndTimerView) target;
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
