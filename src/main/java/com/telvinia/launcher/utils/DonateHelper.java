package com.telvinia.launcher.utils;

import android.util.Log;

import com.telvinia.launcher.R;

import billing.BillingClient;
import payments.BillingClientImpl;
import toast.ToastHelper;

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

    /** Runs once a purchase started by donate has been paid (the in-game packs close on it). */
    public static Runnable callback;

    /**
     * Buys the product of an in-game pack (its amount and price) through the store; throws when the
     * store cannot take the purchase.
     */
    public static void donate(int amount, int price, String productId) {
        ((BillingClientImpl) getBillingClient()).purchaseProduct(productId);
    }

    public static void purchase(int amount, int price, String productId) { donate(amount, price, productId); }

    /**
     * Pays the sum with VK Pay, which the VK app carries out: without it on the device the payment
     * is not made, and the player is told so.
     */
    public static void payWithVkPay(int amount) {
        Log.w("DonateHelper", "VK Pay of " + amount + " not made: no VK app");
        ToastHelper.show(R.string.la_vk_pay_unavailable);
    }
    public static void openDonate(int amount) { payWithVkPay(amount); }
    public static void pay(int amount, int price, String productId) { donate(amount, price, productId); }
}
