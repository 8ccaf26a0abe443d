package com.xiaomi.billingclient.api;

/** The connection to the store's billing service: set up (with its result), or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
