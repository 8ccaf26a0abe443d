package com.telvinia.cr.events.mts;

import com.telvinia.cr.events.alchemy.fragments.AlchemyRouletteFragment;

/** A task of the project; the int picks the body. 7: the alchemy roulette's strip is turned to its far end. */
public final class RouletteScrollTask implements Runnable {
    private final Object owner;
    private final int id;

    public RouletteScrollTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 7:
                AlchemyRouletteFragment.scrollToEnd((AlchemyRouletteFragment) owner);
                break;
            default:
                break;
        }
    }
}
