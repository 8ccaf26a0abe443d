package com.applovin.impl;

import com.telvinia.cr.hud.notifications.GrandRightNotification;

import java.util.Locale;

/**
 * A runnable posted to the UI thread, named like a library class by the decompiler; the int says
 * which one. 8: the time-to-daily-reward tick of the right-side HUD panel, showing the minutes left
 * as hours:minutes.
 */
public final class uv_2 implements Runnable {

    public final Object owner;
    public final int kind;

    public uv_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                GrandRightNotification notification = GrandRightNotification.getInstance();
                if (notification != null) {
                    int minutes = Math.max(notification.timeToDR, 0);
                    notification.timeToDRTime.setText(String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
                }
                break;
            }
            default:
                break;
        }
    }
}
