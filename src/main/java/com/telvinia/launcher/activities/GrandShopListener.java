package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for btn_grand_shop; shares clickWebShop with WebSiteListener and WebButtonListener.
 */
public final class GrandShopListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public GrandShopListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickWebShop(view);
    }
}
