package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import donate.DonatePacksAdapter;
import nu.BaseRequest;

/** The donate info is loaded: the new donate screen shows the balance and the packs again. */
public final class DonateInfoCallback implements BaseRequest.ResponseCallback {
    public final DonateNewMenuActivity activity;

    public DonateInfoCallback(DonateNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.updateAccountInfo();
        DonatePacksAdapter adapter = (DonatePacksAdapter) activity.recyclerPacks.getAdapter();
        if (adapter != null) {
            adapter.items = SessionManager.getInstance().donateState.items;
            adapter.notifyDataSetChanged();
        }
    }
}
