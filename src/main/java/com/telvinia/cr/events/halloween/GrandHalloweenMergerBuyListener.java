package com.telvinia.cr.events.halloween;

import b90.l_2;

import zi.a_2;

public final class GrandHalloweenMergerBuyListener implements a_2 {

    /**
     * Sends the purchase under that fixed name; b() does nothing.
     */
    @Override
    public void a() {
        l_2.h("halloweenMerger_buyDaemon");
    }

    @Override
    public void b() {}
}
