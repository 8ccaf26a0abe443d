/*
 * Holds the sku type and sku list of a details query, filled through a Builder whose build returns
 * the one instance it has been writing to.
 */
package com.xiaomi.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** What {@link BillingClient#querySkuDetailsAsync} asks for: a type and the skus. */
public final class SkuDetailsParams {
    private String skuType;
    private List<String> skuList;

    private SkuDetailsParams() {
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String skuType) {
            params.skuType = skuType;
            return this;
        }

        public Builder setSkuList(List<String> skuList) {
            // Copies the list, so later changes to the caller's list do not reach the query; a
            // null list throws NullPointerException.
            params.skuList = new ArrayList<>(skuList);
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
