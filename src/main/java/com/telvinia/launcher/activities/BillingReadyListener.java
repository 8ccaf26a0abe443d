package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/** The store's billing is ready on the pack screen: the store's prices replace the packs' own. */
public final class BillingReadyListener implements Runnable {
    public final DonatePacksNewMenuActivity activity;

    public BillingReadyListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> skus = new ArrayList<>();
        for (SessionManager.DonateState.DonateStateItem pack : SessionManager.getInstance().donateState.items) {
            skus.add(pack.code);
        }
        activity.billingManager.querySkuDetails(skus, (result, list) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || activity.donatePacksAdapter == null) {
                return;
            }
            for (SkuDetails details : list) {
                activity.donatePacksAdapter.itemMap.put(details.getSku(), details.getPrice());
            }
            activity.donatePacksAdapter.notifyDataSetChanged();
        });
    }
}
