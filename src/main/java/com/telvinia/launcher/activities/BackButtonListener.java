/*
 * Forwards a click on its view to DonateNewMenuActivity.clickBackButton. Rapid repeat clicks are
 * first filtered out by ButterKnife's DebouncingOnClickListener base class.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackButtonListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public BackButtonListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickBackButton(view);
    }
}
