package com.telvinia.cr.events.halloween;

import analytics.Analytics;

import zi.ConfirmDeclineListener;

public final class GrandHalloweenMergerBuyListener implements ConfirmDeclineListener {

    /**
     * Sends the purchase under that fixed name; declined() does nothing.
     */
    @Override
    public void confirmed() {
        Analytics.track("halloweenMerger_buyDaemon");
    }

    @Override
    public void declined() {}
}
