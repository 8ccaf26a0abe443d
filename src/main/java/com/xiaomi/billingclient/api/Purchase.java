package com.xiaomi.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it (JSON): what was bought and the token to consume it with. */
public final class Purchase {
    private final JSONObject json;

    public Purchase(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
