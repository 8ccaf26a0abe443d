package com.applovin.adview;

import com.telvinia.cr.events.halloween_new.features.fight.GrandHalloweenFight;

import utils.TimeFormatter;

/**
 * A task of the project (not AppLovin's); the int picks the body.
 * 8: one tick of a Halloween fight's countdown shows the time left.
 */
public final class FightCountdownTick implements Runnable {
    private final Object owner;
    private final int id;

    public FightCountdownTick(Object owner, int id) {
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
