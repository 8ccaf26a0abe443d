package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.CustomFormatForEditText;

/** The new donate screen's sum changed: its bonus is asked for (or the minimum shown). */
public final class DonateValueListener implements CustomFormatForEditText.ValueListener {
    public final DonateNewMenuActivity activity;

    public DonateValueListener(DonateNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        activity.bonusTotal = 0;
        activity.requestDonation(value);
    }
}
