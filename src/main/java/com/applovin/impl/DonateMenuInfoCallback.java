package com.applovin.impl;

import com.telvinia.launcher.activities.DonateMenuActivity;

import nu.BaseRequest;

/** Answers of launcher requests; the int says which (4: the donate info on the first donate screen: its balance again). */
public final class DonateMenuInfoCallback implements BaseRequest.ResponseCallback {
    public final Object owner;
    public final int action;

    public DonateMenuInfoCallback(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        if (action == 4) {
            ((DonateMenuActivity) owner).updateAccountViews();
        }
    }
}
