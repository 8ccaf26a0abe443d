package com.telvinia.cr.drom.fragments;

import com.telvinia.cr.hud.GrandPoliceChase;

/**
 * A runnable run later on a Handler; the int says which one. 3: the police chase overlay has been
 * shown long enough and closes.
 */
public final class DelayedRunnable implements Runnable {

    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((GrandPoliceChase) owner).close();
                break;
            default:
                break;
        }
    }
}
