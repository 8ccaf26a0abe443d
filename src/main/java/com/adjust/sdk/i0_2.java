package com.adjust.sdk;

import com.telvinia.cr.hud.notifications.GrandRightNotification;

import utils.TimeFormatter;

/**
 * A runnable posted to the UI thread, named like a library class by the decompiler; the int says
 * which one. 7 with a GrandRightNotification: the time-to-roll tick, showing the seconds left.
 */
public final class i0_2 implements Runnable {

    public final Object owner;
    public final int kind;

    public i0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (owner instanceof GrandRightNotification) {
                    GrandRightNotification notification = (GrandRightNotification) owner;
                    notification.timeToRollText.setText(TimeFormatter.format(Math.max(notification.timeToRoll, 0)));
                }
                break;
            default:
                break;
        }
    }
}
