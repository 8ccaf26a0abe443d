package com.telvinia.cr.events.vs_packs;

/** The store's connection; the int picks the screen. 0: the value pack asks the store for its price. */
final class BillingCallback implements Runnable {
    private final Object owner;
    private final int id;

    BillingCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                ((GrandValuePack) owner).initPackPrice();
                break;
        }
    }
}
