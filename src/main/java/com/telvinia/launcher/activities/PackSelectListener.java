package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import donate.DonatePacksAdapter;

/** A pack tapped on the pack screen: the store's payment for it opens. */
public final class PackSelectListener implements DonatePacksAdapter.Listener {
    public final DonatePacksNewMenuActivity activity;

    public PackSelectListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackClick(SessionManager.DonateState.DonateStateItem pack, int position) {
        activity.billingManager.purchase(pack.code);
    }
}
