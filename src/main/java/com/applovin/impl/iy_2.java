package com.applovin.impl;

import com.telvinia.cr.events.pirates.GrandPirates;

/**
 * A delayed task posted by a screen; the int says which. 7: the pirates event window enables its
 * header tabs again once a tab has been switched.
 */
public final class iy_2 implements Runnable {
    private final Object owner;
    private final int kind;

    public iy_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                GrandPirates.enableAllHeaderButtons((GrandPirates) owner);
                break;
        }
    }
}
