/*
 * Responds to a confirmation dialog's outcome: confirming reports one analytics event, while
 * cancelling does nothing.
 */
package com.telvinia.cr.events.halloween;

import analytics.Analytics;

import dialogs.ConfirmationListener;

public final class BuyConfirmListener implements ConfirmationListener {
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // Sends only a fixed event name, with no other data.
        Analytics.track("halloweenMerger_buyDaemon");
    }
}
