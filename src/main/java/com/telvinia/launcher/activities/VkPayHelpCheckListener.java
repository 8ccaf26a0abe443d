/*
 * Forwards a debounced click on the check view inside the help layout to
 * DonateNewMenuActivity.clickVkPayCheckPaymentsInHelpMenu. This is separate from the main check
 * handler.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VkPayHelpCheckListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public VkPayHelpCheckListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickVkPayCheckPaymentsInHelpMenu(view);
    }
}
