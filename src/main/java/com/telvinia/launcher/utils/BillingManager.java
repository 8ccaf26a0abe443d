package com.telvinia.launcher.utils;

import android.app.Activity;
import android.widget.Toast;

import com.telvinia.launcher.R;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsParams;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.ToastHelper;

/**
 * The store's billing for the donate packs (the Xiaomi GetApps billing client): one instance for
 * the process, attached to the pack screen on view. A pack is bought by its sku once billing is
 * connected and the store has described the sku; a purchase that went through is consumed and the
 * account reloaded; any other answer tells the user the payment was not made.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public static BillingManager instance;

    public Activity activity;
    public boolean isConnected;
    public final BillingClient billingClient;
    /** The store's description of each sku asked for, by sku. */
    public final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public BillingManager(Activity activity) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new BillingManager(activity);
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    /** Runs the listener once billing is connected: now if it is, else after connecting. */
    public void setOnReadyListener(Runnable listener) {
        if (isConnected) {
            listener.run();
        } else {
            billingClient.startConnection(new BillingConnectionListener(this, listener));
        }
    }

    /** Asks the store to describe the skus (price), keeps the descriptions, then answers. */
    public void querySkuDetails(List<String> skus, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkuList(skus).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            for (SkuDetails details : list) {
                skuDetails.put(details.getSku(), details);
            }
            listener.onSkuDetailsResponse(result, list);
        });
    }

    /** Opens the store's payment for the sku; without billing or the sku's description, says so. */
    public void purchase(String sku) {
        SkuDetails details = skuDetails.get(sku);
        if (!isConnected || details == null) {
            ToastHelper.makeText(activity, R.string.la_billing_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details)
                .setObfuscatedAccountId(String.valueOf(SessionManager.getInstance().accountInfo.globalId)).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            ToastHelper.makeText(activity, R.string.la_payment_not_completed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                ToastHelper.makeText(activity, R.string.la_payment_not_completed, Toast.LENGTH_LONG).show();
            }
            return;
        }
        for (Purchase purchase : purchases) {
            billingClient.consumeAsync(purchase.getPurchaseToken(), (consumed, token) ->
                    SessionManager.getInstance().loadAccountInfo(success -> { }, null));
        }
    }
}
