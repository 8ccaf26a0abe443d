package com.xiaomi.billingclient.api;

/** Purchases bought (or not) through launchBillingFlow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
