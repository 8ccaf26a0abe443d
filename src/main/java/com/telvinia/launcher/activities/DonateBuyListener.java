package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for donate_buy_button; passes the clicked view to clickDonateBuy.
 */
public final class DonateBuyListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public DonateBuyListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickDonateBuy(view);
    }
}
