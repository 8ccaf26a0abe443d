package com.applovin.impl;

import com.telvinia.cr.events.arena.GrandArena;

import callbacks.IntCallback;

/**
 * A callback of the project (not AppLovin's); the int picks the body. 3: the gun picked in the
 * arena's gun menu goes to the engine (GrandArena.showSelectGun).
 */
public final class nv_2 implements IntCallback {
    private final int id;

    public nv_2(int id) {
        this.id = id;
    }

    @Override
    public void accept(int value) {
        switch (id) {
            case 3:
                GrandArena.showSelectGun(value);
                break;
            default:
                break;
        }
    }
}
