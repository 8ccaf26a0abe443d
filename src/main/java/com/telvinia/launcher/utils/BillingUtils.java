package com.telvinia.launcher.utils;

import com.telvinia.launcher.GrandMobileApp;

import billing.BillingClient;
import payments.BillingClientImpl;

/** The RuStore billing client of the process, created on first use. */
public final class BillingUtils {
    private static BillingClient billingClient;

    private BillingUtils() {
    }

    public static synchronized BillingClient getBillingClient() {
        if (billingClient == null) {
            billingClient = new BillingClientImpl(GrandMobileApp.getInstance());
        }
        return billingClient;
    }
}
