package com.applovin.impl;

import com.telvinia.cr.events.newyear.views.GrandNewYearSkipTimer;

/**
 * A timer's text posted to the UI thread; the int says whose. 3: the New Year skip-the-wait
 * dialog's time left.
 */
public final class NewYearTimerText implements Runnable {
    private final int kind;
    private final Object owner;
    private final String text;

    public NewYearTimerText(int kind, Object owner, String text) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                GrandNewYearSkipTimer timer = (GrandNewYearSkipTimer) owner;
                if (timer.timerTextView != null) {
                    timer.timerTextView.setText(text);
                }
                break;
            }
        }
    }
}
