package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Click listener for vk_pay_check_payments_check; passes the view to
 * clickVkPayCheckPaymentsInHelpMenu on the activity.
 */
public final class VkPayHelpCheckListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public VkPayHelpCheckListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickVkPayCheckPaymentsInHelpMenu(view);
    }
}
