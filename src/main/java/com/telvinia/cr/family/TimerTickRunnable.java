package com.telvinia.cr.family;

import com.telvinia.cr.events.expedition.views.GrandExpeditionEnergySelectType;

/**
 * A task a screen hands on to run later; the int says which. 6: the energy purchase closes, and
 * with it the energy top-up choice that opened it.
 */
public final class TimerTickRunnable implements Runnable {
    private final Object owner;
    private final int kind;

    public TimerTickRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((GrandExpeditionEnergySelectType) owner).close();
                break;
        }
    }
}
