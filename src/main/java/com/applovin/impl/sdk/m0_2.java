package com.applovin.impl.sdk;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

/** A task of the project (not the library's), named by the decompiler; the int picks the body. 3: the book's next level is bought. */
public final class m0_2 implements Runnable {
    private final int id;

    public m0_2(int id) {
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
