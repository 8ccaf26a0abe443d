/*
 * Reacts to the store billing connection for the first pack screen. When action is 1 it either
 * marks every card as unavailable or asks the store for the packs' details and then writes prices.
 * The skus and showPrices helpers are also used by BillingReadyTask on the GetApps pack screen, so
 * they take plain lists rather than an activity.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.BillingConnector;
import com.telvinia.launcher.utils.SessionManager;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The store's billing connection on the first pack screen (1): when connected, each card shows the
 * store's price of its pack; when the store's billing is not there, the cards say so.
 */
public final class BillingResultCallback implements BillingConnector.Callback {
    /**
     * The screen whose cards and billing manager are read when the result arrives.
     */
    public final DonatePacksMenuActivity activity;
    public final int action;

    public BillingResultCallback(DonatePacksMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onBillingResult(BillingResult result) {
        // Any action other than 1 ignores the billing result entirely.
        if (action != 1) {
            return;
        }
        List<SessionManager.DonatePackInfo> packs = SessionManager.getInstance().donatePacks;
        // Any response code other than OK, such as a missing store service, puts the unavailable
        // text on the cards.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            showUnavailable(activity.donatePacksViews, packs);
            return;
        }
        // The callback ignores its own arguments and reads prices from the manager's skuDetails
        // map.
        activity.billingManager.manager.querySkuDetails(skus(packs), (answer, list) ->
                showPrices(activity.donatePacksViews, packs, activity.billingManager.manager.skuDetails));
    }

    /**
     * Pack names are used directly as store SKUs, one per pack in list order; an empty pack list
     * gives an empty list.
     */
    static List<String> skus(List<SessionManager.DonatePackInfo> packs) {
        List<String> skus = new ArrayList<>();
        for (SessionManager.DonatePackInfo pack : packs) {
            skus.add(pack.packName);
        }
        return skus;
    }

    /** Card i shows the store's price of pack i, as far as the store has described them. */
    static void showPrices(List<View> cards, List<SessionManager.DonatePackInfo> packs, Map<String, SkuDetails> prices) {
        // Cards and packs are paired by index up to the shorter list: 3 cards and 2 packs update
        // cards 0 and 1 only.
        for (int i = 0; i < cards.size() && i < packs.size(); i++) {
            SkuDetails details = prices.get(packs.get(i).packName);
            // A pack the store did not describe leaves its card's text unchanged.
            if (details != null) {
                ((TextView) cards.get(i).findViewById(R.id.la_donate_pack_entry_price_text)).setText(details.getPrice());
            }
        }
    }

    /**
     * Uses the same index pairing as showPrices, so extra cards or packs are skipped.
     */
    static void showUnavailable(List<View> cards, List<SessionManager.DonatePackInfo> packs) {
        for (int i = 0; i < cards.size() && i < packs.size(); i++) {
            ((TextView) cards.get(i).findViewById(R.id.la_donate_pack_entry_price_text)).setText(R.string.la_billing_unavailable);
        }
    }
}
