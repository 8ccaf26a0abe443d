package com.telvinia.cr.donate;

import com.telvinia.cr.events.halloween.alchemy.GrandAlchemy;
import com.telvinia.cr.events.halloween_new.features.alchemy.GrandHalloweenAlchemy;

/** A screen's time is up; the int picks the screen. 2: the Halloween alchemy quest closes;
 * 3: the old Halloween event's alchemy mini-game closes. */
public final class TimeUpTask implements Runnable {
    private final Object owner;
    private final int id;

    public TimeUpTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                ((GrandHalloweenAlchemy) owner).close();
                break;
            case 3:
                ((GrandAlchemy) owner).close();
                break;
        }
    }
}
