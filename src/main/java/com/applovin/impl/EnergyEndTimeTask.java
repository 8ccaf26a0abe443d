package com.applovin.impl;

import android.os.Build;

import com.telvinia.cr.events.expedition.views.GrandExpeditionEnergyChallenge;

import utils.TimeFormatter;

/**
 * API-level outline: hasNotificationChannels() says whether notification channels exist on this device (API 26+).
 * As a task posted to the UI thread, the int says which: 5: the energy rating shows the time to
 * the end of the event.
 */
public final class EnergyEndTimeTask implements Runnable {
    private final Object owner;
    private final int kind;

    public EnergyEndTimeTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public static boolean hasNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                GrandExpeditionEnergyChallenge challenge = (GrandExpeditionEnergyChallenge) owner;
                if (challenge.toEndEvent != null) {
                    challenge.toEndEvent.setText(TimeFormatter.format(challenge.endTime));
                }
                break;
            }
        }
    }
}
