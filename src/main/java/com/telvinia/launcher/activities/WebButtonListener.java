package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Listener for btn_web; shares clickWebShop with GrandShopListener and WebSiteListener.
 */
public final class WebButtonListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public WebButtonListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickWebShop(view);
    }
}
