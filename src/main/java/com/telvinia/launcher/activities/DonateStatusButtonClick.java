package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.View;

/** The donation result's button; the int says which (0: OK, the result closes). */
public final class DonateStatusButtonClick implements View.OnClickListener {
    public final int amount;
    public final int action;
    public final Activity activity;

    public DonateStatusButtonClick(int amount, int action, Activity activity) {
        this.amount = amount;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.finish();
        }
    }
}
