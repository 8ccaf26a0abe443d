package com.nvidia.devtech;

import com.telvinia.cr.events.alchemy.fragments.AlchemyChanFragment;

/** A task of the project; the int picks the body. 2: the cauldron's next level is bought. */
public final class ChanLevelBuyTask implements Runnable {
    private final int id;

    public ChanLevelBuyTask(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                AlchemyChanFragment.sendBuyChanLevel();
                break;
            default:
                break;
        }
    }
}
