package com.telvinia.launcher.activities;

import android.view.View;

import s5.a_2;

/**
 * Click listener for vk_pay_help_close; passes the clicked view to clickCloseVkPayCheckPayments.
 */
public final class CloseVkPayHelpListener extends a_2 {
    public final DonateNewMenuActivity activity;

    public CloseVkPayHelpListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void a(View view) {
        this.activity.clickCloseVkPayCheckPayments(view);
    }
}
