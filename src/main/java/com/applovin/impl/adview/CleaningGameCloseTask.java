package com.applovin.impl.adview;

import com.telvinia.cr.events.alabuga.GrandAlabugaCleaningGame;

/** A task of the project (not AppLovin's); the int picks the body. 10: the Alabuga cleaning game leaves the screen. */
public final class CleaningGameCloseTask implements Runnable {
    private final Object owner;
    private final int id;

    public CleaningGameCloseTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 10:
                GrandAlabugaCleaningGame.destroyRoot((GrandAlabugaCleaningGame) owner);
                break;
            default:
                break;
        }
    }
}
