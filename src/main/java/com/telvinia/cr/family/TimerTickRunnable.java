package com.telvinia.cr.family;

import com.telvinia.cr.events.expedition.views.GrandExpeditionEnergySelectType;

/**
 * A task a screen hands on to run later (on the UI thread); the int says which. 0: the family war's
 * time left shows as minutes and seconds. 6: the energy purchase closes, and with it the energy
 * top-up choice that opened it.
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
            case 0: {
                GrandFamilyWar war = (GrandFamilyWar) owner;
                if (war.timeView != null) {
                    int secs = Math.max(0, war.secsToEnd);
                    war.timeView.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", secs / 60, secs % 60));
                }
                break;
            }
            case 6:
                ((GrandExpeditionEnergySelectType) owner).close();
                break;
        }
    }
}
