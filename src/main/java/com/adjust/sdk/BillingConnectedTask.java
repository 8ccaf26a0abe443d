/*
 * Replays a billing-connection answer chosen by action. For action 1, it gives the listener a
 * setup result that the service builds from code 0 and a fixed message. Any other action does
 * nothing.
 */
package com.adjust.sdk;

import com.xiaomi.billingclient.api.BillingClientStateListener;

import billing.BillingService;

/** The billing client's connection answers; the int says which (1: already connected, OK). */
public final class BillingConnectedTask implements Runnable {
    public final int action;
    public final BillingService service;
    public final BillingClientStateListener listener;

    public BillingConnectedTask(int action, BillingService service, BillingClientStateListener listener) {
        this.action = action;
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (action == 1) {
            // The result object comes from the service, not from this task.
            listener.onBillingSetupFinished(service.buildResult(0, "Service is connected"));
        }
    }
}
