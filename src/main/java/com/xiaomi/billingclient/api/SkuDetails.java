package com.xiaomi.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product of the store as the store describes it (JSON): its sku, type and localised price. */
public final class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
