/*
 * Stand-in for the app's store billing manager (its Play billing library is served by no registry
 * here): it connects to no store, as on a device without one. The connection never succeeds, so
 * the success callback does not run, a price query cannot start (false) and a purchase ends
 * unpaid (onPurchaseFinished does not run). Only the members the HUD's discount popup and the piggy
 * bank call (the piggy bank spells them setPurchaseCallback, purchaseListener, launchPurchase).
 */
package com.telvinia.launcher.utils;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.function.BiConsumer;

public final class ChestViewState {
    private static final String TAG = "Billing";

    /** Runs after a purchase went through. */
    public Runnable onPurchaseFinished;
    /** Runs after a purchase went through (the piggy bank's listener). */
    public Runnable purchaseListener;
    /** Runs after a value pack purchase went through (the value pack's spelling). */
    public Runnable onConnected;
    /** Runs after a GC chest purchase went through (the GC chests' spelling). */
    public Runnable buyCaseListener;
    /** Runs after a prize festival purchase went through (the prize festival's spelling). */
    public Runnable listener;
    private Runnable onSuccess;
    private boolean connected;

    private ChestViewState() {
    }

    public static ChestViewState create(Activity activity) {
        return new ChestViewState();
    }

    /** Connects to the store; onSuccess runs once connected (never, here: no store answers). */
    public void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        connected = false;
        Log.w(TAG, "billing unavailable: no store on this device");
    }

    /** Forgets the prices of an earlier query. */
    public void reset() {
    }

    /** Asks the store for the products' prices, each answered as (product id, price); false: cannot ask. */
    public boolean querySkuDetails(List<String> productIds, BiConsumer<String, String> onPrice) {
        return connected;
    }

    /** Starts the purchase of the product; without a store it ends unpaid. */
    public void purchase(String productId) {
        Log.w(TAG, "purchase of " + productId + " not made: billing unavailable");
    }

    public void setPurchaseCallback(Runnable onConnected) { setOnSuccess(onConnected); }

    /** Connects to the store (no store answers here). */
    public void startConnection() {
        connected = false;
        Log.w(TAG, "billing unavailable: no store on this device");
    }

    public void launchPurchase(String productId) { purchase(productId); }

    // The spellings the starter pack uses.
    public static ChestViewState getInstance(Activity activity) { return create(activity); }
    public void connect(Runnable onConnected) { setOnSuccess(onConnected); }
    public void prepareQuery() { reset(); }
    public boolean queryProducts(List<String> productIds, BiConsumer<String, String> onPrice) { return querySkuDetails(productIds, onPrice); }
    public boolean queryProductPrices(List<String> productIds, BiConsumer<String, String> onPrice) { return querySkuDetails(productIds, onPrice); }
}
