package com.telvinia.launcher.activities;

import nu.BaseRequest;

/** The donate info is loaded: the new donate screen shows the balance again. */
public final class DonateInfoCallback implements BaseRequest.ResponseCallback {
    public final DonateNewMenuActivity activity;

    public DonateInfoCallback(DonateNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.updateAccountInfo();
    }
}
