package com.applovin.impl;

import com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame;

/** A task of the project (not the library's); the int picks the body. 6: the Alabuga chemist game lists the compounds found. */
public final class CompoundsListTask implements Runnable {
    private final Object owner;
    private final int id;

    public CompoundsListTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 6: {
                GrandAlabugaCraftGame game = (GrandAlabugaCraftGame) owner;
                game.adapter.items.clear();
                game.adapter.items.addAll(game.receipts);
                game.adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
