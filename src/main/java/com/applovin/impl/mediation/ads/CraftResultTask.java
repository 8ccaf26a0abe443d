package com.applovin.impl.mediation.ads;

import com.telvinia.cr.events.alabuga.views.AlabugaCraftResultScreen;

import craft.CraftElement;

/** A task of the project (not the library's); the int picks the body. 12: the Alabuga chemist game shows the compound just made. */
public final class CraftResultTask implements Runnable {
    private final Object owner;
    private final int id;

    public CraftResultTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 12: {
                new AlabugaCraftResultScreen((CraftElement) owner);
                break;
            }
            default:
                break;
        }
    }
}
