package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for donate_back_button; passes the clicked view to clickBackButton.
 */
public final class BackButtonListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public BackButtonListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickBackButton(view);
    }
}
