package com.applovin.impl.sdk;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

/** A task of the project (not the library's); the int picks the body. 3: the book's next level is bought. */
public final class BookLevelBuyTask implements Runnable {
    private final int id;

    public BookLevelBuyTask(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 3:
                AlchemyBookFragment.forwardBuyLevel();
                break;
            default:
                break;
        }
    }
}
