/*
 * Forwards a click on the search-visibility image to the activity's clickChangeViewSearch, and
 * Butterknife's debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TestDrawableActivity_ViewBinding$ClickChangeViewSearchListener extends DebouncingOnClickListener {
    public final TestDrawableActivity target;

    public TestDrawableActivity_ViewBinding$ClickChangeViewSearchListener(TestDrawableActivity testDrawableActivity) {
        this.target = testDrawableActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickChangeViewSearch();
    }
}
