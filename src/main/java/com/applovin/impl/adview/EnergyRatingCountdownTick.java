package com.applovin.impl.adview;

import com.telvinia.cr.events.halloween_new.features.challenge.GrandHalloweenEnergyChallenge;

import utils.TimeFormatter;

/**
 * A task of the project (not AppLovin's); the int picks the body.
 * 4: one tick of the Halloween energy rating's countdown to the end of the event.
 */
public final class EnergyRatingCountdownTick implements Runnable {
    private final Object owner;
    private final int id;

    public EnergyRatingCountdownTick(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 4: {
                GrandHalloweenEnergyChallenge screen = (GrandHalloweenEnergyChallenge) owner;
                if (screen.toEndEvent != null) {
                    screen.toEndEvent.setText(TimeFormatter.format(screen.endTime));
                }
                break;
            }
            default:
                break;
        }
    }
}
