package com.adjust.sdk;

import com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame;

/** A task of the project (not the library's), named by the decompiler; the int picks the body. 8: the Alabuga chemist game empties its test tube after a brew. */
public final class m_2 implements Runnable {
    private final Object owner;
    private final int id;

    public m_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 8: {
                GrandAlabugaCraftGame game = (GrandAlabugaCraftGame) owner;
                game.firstElement = null;
                game.secondElement = null;
                game.updateItem(game.firstItemView, game.removeBtn1, null, true);
                game.updateItem(game.secondItemView, game.removeBtn2, null, true);
                break;
            }
            default:
                break;
        }
    }
}
