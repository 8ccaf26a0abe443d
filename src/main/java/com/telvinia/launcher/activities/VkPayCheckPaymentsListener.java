/*
 * Sends each debounced click on the vk_pay_check_payments view to
 * DonateNewMenuActivity.clickVkPayCheckPayments. The base class drops clicks that follow too
 * quickly.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VkPayCheckPaymentsListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public VkPayCheckPaymentsListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickVkPayCheckPayments(view);
    }
}
