package com.adjust.sdk;

import com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap;

import mapdata.MapPoint;
import mapdata.TimerPoint;

/** A task of the project (not the library's); the int picks the body. 6: the Halloween map asks to confirm skipping the point for GC. */
public final class MapSkipConfirmTask implements Runnable {
    private final int id;
    private final Object first;
    private final Object second;

    public MapSkipConfirmTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                GrandHalloweenMap.confirmSkip((MapPoint) second, (TimerPoint) first);
                break;
            default:
                break;
        }
    }
}
