package com.adjust.sdk;

import com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame;
import com.telvinia.cr.events.expedition.views.GrandExpeditionMapPaper;

/**
 * A task a screen hands on to run later (the project's, not the library's); the int says which.
 * 8: the Alabuga chemist game empties its test tube after a brew. 10: the expedition map point's
 * paper closes with the expedition window.
 */
public final class DeferredTask implements Runnable {
    private final Object owner;
    private final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                GrandAlabugaCraftGame game = (GrandAlabugaCraftGame) owner;
                game.firstElement = null;
                game.secondElement = null;
                game.updateItem(game.firstItemView, game.removeBtn1, null, true);
                game.updateItem(game.secondItemView, game.removeBtn2, null, true);
                break;
            }
            case 10:
                ((GrandExpeditionMapPaper) owner).close();
                break;
            default:
                break;
        }
    }
}
