package com.applovin.impl;

import com.telvinia.cr.events.anniversary.views.GrandAnniversarySkipTimer;

/**
 * A merged lambda of the decompiled sources, a Runnable over a screen and a text, numbered per call
 * site: 6, the anniversary skip dialog shows the time left.
 */
public final class AnniversaryTimerText implements Runnable {
    private final int action;
    private final Object target;
    private final String text;

    public AnniversaryTimerText(int action, Object target, String text) {
        this.action = action;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        switch (action) {
            case 6:
                ((GrandAnniversarySkipTimer) target).timerTextView.setText(text);
                break;
            default:
                break;
        }
    }
}
