package com.xiaomi.billingclient.api;

/** The answer of acknowledgePurchase. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
