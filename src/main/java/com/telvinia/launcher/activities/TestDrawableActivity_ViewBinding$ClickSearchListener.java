package com.telvinia.launcher.activities;

import android.view.View;

import binding.ClickListenerBase;

/**
 * Forwards search-button clicks to clickSearch on the bound activity; the view argument is unused.
 */
public final class TestDrawableActivity_ViewBinding$ClickSearchListener extends ClickListenerBase {
    public final TestDrawableActivity target;

    public TestDrawableActivity_ViewBinding$ClickSearchListener(TestDrawableActivity testDrawableActivity) {
        this.target = testDrawableActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickSearch();
    }
}
