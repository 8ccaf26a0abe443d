package com.xiaomi.billingclient.api;

/** The answer of consumeAsync, with the purchase token. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
