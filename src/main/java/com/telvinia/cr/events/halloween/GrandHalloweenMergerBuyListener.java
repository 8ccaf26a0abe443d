package com.telvinia.cr.events.halloween;

import analytics.Analytics;

import zi.a_2;

public final class GrandHalloweenMergerBuyListener implements a_2 {

    /**
     * Sends the purchase under that fixed name; b() does nothing.
     */
    @Override
    public void a() {
        Analytics.track("halloweenMerger_buyDaemon");
    }

    @Override
    public void b() {}
}
