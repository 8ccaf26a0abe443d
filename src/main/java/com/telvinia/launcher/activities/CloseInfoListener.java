package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for donate_info_close; passes the clicked view to clickCloseInfoButton.
 */
public final class CloseInfoListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public CloseInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickCloseInfoButton(view);
    }
}
