package com.applovin.adview;

import com.telvinia.cr.events.halloween_new.features.fight.GrandHalloweenFight;

import utils.TimeFormatter;

/**
 * A task of the project (not AppLovin's), named by the decompiler; the int picks the body.
 * 8: one tick of a Halloween fight's countdown shows the time left.
 */
public final class d_2 implements Runnable {
    private final Object owner;
    private final int id;

    public d_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 8: {
                GrandHalloweenFight fight = (GrandHalloweenFight) owner;
                if (fight.textTimer != null) {
                    fight.textTimer.setText(TimeFormatter.format(Math.max(fight.timeLeft, 0)));
                }
                break;
            }
            default:
                break;
        }
    }
}
