package com.applovin.impl.sdk;

import com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap;

import mapdata.MapPoint;
import mapdata.TimerPoint;

/** A task of the project (not the library's); the int picks the body. 7: the Halloween map point is skipped by watching an ad. 5: the Alabuga chemist game leaves the screen. */
public final class EventScreenTask implements Runnable {
    private final Object owner;
    private final int id;

    public EventScreenTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 7:
                GrandHalloweenMap.skipWithAd((MapPoint) owner);
                break;
            case 5:
                com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame.destroyRoot((com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame) owner);
                break;
            default:
                break;
        }
    }
}
