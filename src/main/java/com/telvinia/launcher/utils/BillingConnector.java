/*
 * Gives the first pack screen a single shared connector around BillingManager. connect reports the
 * setup result to a callback, and purchase passes the sku on to the manager. This class and
 * BillingConnectionListener write the same isConnected flag, so a connection made or lost by
 * either path counts for both.
 */
package com.telvinia.launcher.utils;

import android.app.Activity;

import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;

/**
 * The first pack screen's way to the store's billing (the same billing as {@link BillingManager}):
 * connect tells the callback how the connection went, whether it worked or not.
 */
public final class BillingConnector {
    /** The connection's outcome. */
    public interface Callback {
        void onBillingResult(BillingResult result);
    }

    public static BillingConnector instance;

    public final BillingManager manager;

    private BillingConnector(BillingManager manager) {
        this.manager = manager;
    }

    public static BillingConnector getInstance(Activity activity) {
        // BillingManager.getInstance is called on every call, even when the connector already
        // exists, because it rebinds the manager to the given activity.
        BillingManager manager = BillingManager.getInstance(activity);
        if (instance == null) {
            instance = new BillingConnector(manager);
        }
        return instance;
    }

    public void connect(Callback callback) {
        // When billing is already connected, the callback gets an OK result made up on the spot
        // and no second connection is started.
        if (manager.isConnected) {
            callback.onBillingResult(new BillingResult(BillingClient.BillingResponseCode.OK, "connected"));
            return;
        }
        // Unlike setOnReadyListener, this callback also hears failed setups, so the caller has to
        // check the response code itself.
        manager.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                manager.isConnected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                callback.onBillingResult(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                manager.isConnected = false;
            }
        });
    }

    /**
     * The manager still needs billing connected and the sku already described by querySkuDetails.
     * Otherwise it only shows a toast.
     */
    public void purchase(String sku) {
        manager.purchase(sku);
    }
}
