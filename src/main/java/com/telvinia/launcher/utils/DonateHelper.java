package com.telvinia.launcher.utils;

import billing.BillingClient;
import payments.BillingClientImpl;

/** Donations through the RuStore store: a purchase of the donate product of a sum. */
public final class DonateHelper {
    private DonateHelper() {
    }

    public static BillingClient getBillingClient() {
        return BillingUtils.getBillingClient();
    }

    /** Buys the donate product of the sum; throws when the store cannot take the purchase. */
    public static void startPurchase(int value) {
        ((BillingClientImpl) getBillingClient()).purchaseProduct("donate_" + value);
    }
}
