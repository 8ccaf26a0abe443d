/*
 * Receives the billing client's connection events for BillingManager and records on the manager
 * whether billing is up. The deferred listener from setOnReadyListener runs only when setup
 * answers OK.
 */
package com.telvinia.launcher.utils;

import android.util.Log;

import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;

/** Connecting the store's billing: once set up, the manager is connected and the listener runs. */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable listener;

    public BillingConnectionListener(BillingManager manager, Runnable listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any code other than OK leaves isConnected false, so a later purchase shows the
        // unavailable toast instead of opening payment.
        manager.isConnected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (manager.isConnected) {
            listener.run();
        } else {
            Log.w("BillingManager", "billing setup failed: " + result);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection clears the flag, so the next setOnReadyListener call reconnects
        // before running its listener.
        manager.isConnected = false;
    }
}
