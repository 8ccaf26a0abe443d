package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.CustomFormatForEditText;

/** The first donate screen's sum changed (0): the total, bonus and bar show for it. */
public final class DonateTextChangeCallback implements CustomFormatForEditText.ValueListener {
    public final DonateMenuActivity activity;
    public final int action;

    public DonateTextChangeCallback(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onValueChanged(int value) {
        if (action == 0) {
            activity.updateDonationPreview(value);
        }
    }
}
