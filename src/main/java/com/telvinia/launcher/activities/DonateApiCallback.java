package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import formatting.NumberFormatter;
import nu.BaseRequest;

/** The donate info is loaded: the pack screen shows the balance again. */
public final class DonateApiCallback implements BaseRequest.ResponseCallback {
    public final DonatePacksMenuActivity activity;

    public DonateApiCallback(DonatePacksMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.donateBalanceTextView.setText(NumberFormatter.format(SessionManager.getInstance().accountInfo.donate));
    }
}
