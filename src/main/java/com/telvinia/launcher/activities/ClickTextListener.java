package com.telvinia.launcher.activities;

import android.view.View;

import binding.ClickListenerBase;

/**
 * Forwards clicks on the bound view to TestAssetsActivity.clickText.
 */
public final class ClickTextListener extends ClickListenerBase {
    public final TestAssetsActivity target;

    public ClickTextListener(TestAssetsActivity view) {
        this.target = view;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickText();
    }
}
