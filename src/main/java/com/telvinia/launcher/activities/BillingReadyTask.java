package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

/** The GetApps billing is ready on its pack screen: each card shows the store's price of its pack. */
public final class BillingReadyTask implements Runnable {
    public final DonateGetAppsPacksMenuActivity activity;

    public BillingReadyTask(DonateGetAppsPacksMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<SessionManager.DonatePackInfo> packs = SessionManager.getInstance().getAppsDonatePacks;
        activity.billingManager.querySkuDetails(BillingResultCallback.skus(packs), (result, list) ->
                BillingResultCallback.showPrices(activity.donatePacksViews, packs, activity.billingManager.skuDetails));
    }
}
