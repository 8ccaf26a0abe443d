/*
 * Carries the purchase request for a billing flow: a caller gets a Builder from newBuilder, sets
 * the product and buyer ids on it, and build hands back the object the getters then read. The
 * builder fills the one instance it created, so build returns that same object each time, and any
 * setter called afterwards changes it too. The offer and subscription-update fields have no setter
 * in the builder, so objects built here keep null and false for them.
 */
package com.xiaomi.billingclient.api;

/** What {@link BillingClient#launchBillingFlow} buys: the product, and who buys it. */
public final class BillingFlowParams {
    private SkuDetails skuDetails;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private String webHookUrl;
    private String offerToken;
    private boolean offerPersonalized;
    private SubscriptionUpdateParams subscriptionUpdateParams;

    /**
     * Private, so instances come only through the Builder.
     */
    private BillingFlowParams() {
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getWebHookUrl() {
        return webHookUrl;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public boolean isOfferPersonalized() {
        return offerPersonalized;
    }

    public SubscriptionUpdateParams getSubscriptionUpdateParams() {
        return subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** A subscription that replaces an older one. */
    public static final class SubscriptionUpdateParams {
        /**
         * Token of the purchase being replaced; the replacement mode beside it is stored as given,
         * with no check of its range.
         */
        private final String oldPurchaseToken;
        private final int subscriptionReplacementMode;

        public SubscriptionUpdateParams(String oldPurchaseToken, int subscriptionReplacementMode) {
            this.oldPurchaseToken = oldPurchaseToken;
            this.subscriptionReplacementMode = subscriptionReplacementMode;
        }

        public String getOldPurchaseToken() {
            return oldPurchaseToken;
        }

        public int getSubscriptionReplacementMode() {
            return subscriptionReplacementMode;
        }
    }

    public static final class Builder {
        /**
         * Created together with the builder, so every setter writes straight into the object that
         * build returns.
         */
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String id) {
            params.obfuscatedAccountId = id;
            return this;
        }

        public Builder setObfuscatedProfileId(String id) {
            params.obfuscatedProfileId = id;
            return this;
        }

        public Builder setWebHookUrl(String url) {
            params.webHookUrl = url;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
