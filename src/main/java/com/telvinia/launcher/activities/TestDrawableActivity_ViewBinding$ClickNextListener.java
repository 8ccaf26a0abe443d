/*
 * Forwards a click on the btn_next view to the activity's clickNext, and the debouncing base class
 * lets only one of several quick clicks through.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TestDrawableActivity_ViewBinding$ClickNextListener extends DebouncingOnClickListener {
    public final TestDrawableActivity target;

    public TestDrawableActivity_ViewBinding$ClickNextListener(TestDrawableActivity testDrawableActivity) {
        this.target = testDrawableActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickNext();
    }
}
