package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for donate_web_info_close; passes the clicked view to clickCloseWebInfoButton.
 */
public final class CloseWebInfoListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public CloseWebInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickCloseWebInfoButton(view);
    }
}
