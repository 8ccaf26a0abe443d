package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import donate.DonatePacksAdapter;

/** A pack tapped on the new donate screen: a donation of the pack's cost starts. */
public final class PackClickListener implements DonatePacksAdapter.Listener {
    public final DonateNewMenuActivity activity;

    public PackClickListener(DonateNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackClick(SessionManager.DonateState.DonateStateItem pack, int position) {
        activity.startDonation(pack.cost, position);
    }
}
