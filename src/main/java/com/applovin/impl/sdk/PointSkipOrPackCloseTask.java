package com.applovin.impl.sdk;

import com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap;

import mapdata.MapPoint;
import mapdata.TimerPoint;

/** A task of the project (not the library's); the int picks the body. 10: the Halloween map point is skipped for GC. 4: the value pack's store purchase went through: it closes. */
public final class PointSkipOrPackCloseTask implements Runnable {
    private final Object owner;
    private final int id;

    public PointSkipOrPackCloseTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 10:
                GrandHalloweenMap.skipWithGc((MapPoint) owner);
                break;
            case 4:
                ((com.telvinia.cr.events.vs_packs.GrandValuePack) owner).close();
                break;
            default:
                break;
        }
    }
}
