package com.applovin.exoplayer2.ui;

import com.telvinia.cr.events.halloween_new.features.location.GrandHalloweenLocation;

import room.RoomData;

/** A task of the project (not the library's); the int picks the body. 13: a Halloween room asks to confirm skipping it for GC. */
public final class RoomSkipConfirmTask implements Runnable {
    private final Object owner;
    private final int id;

    public RoomSkipConfirmTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 13:
                GrandHalloweenLocation.showSkipConfirmation((RoomData) owner);
                break;
            default:
                break;
        }
    }
}
