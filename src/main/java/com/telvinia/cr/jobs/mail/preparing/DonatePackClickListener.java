package com.telvinia.cr.jobs.mail.preparing;

import android.app.Activity;
import android.view.View;

import com.telvinia.launcher.activities.DonatePacksMenuActivity;
import com.telvinia.launcher.utils.SessionManager;

/** A tapped pack card; the int says whose (1: the first pack screen's: the store's payment for the pack opens). */
public final class DonatePackClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final SessionManager.DonatePackInfo pack;

    public DonatePackClickListener(int action, Activity activity, SessionManager.DonatePackInfo pack) {
        this.action = action;
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public void onClick(View view) {
        if (action == 1) {
            ((DonatePacksMenuActivity) activity).billingManager.purchase(pack.packName);
        }
    }
}
