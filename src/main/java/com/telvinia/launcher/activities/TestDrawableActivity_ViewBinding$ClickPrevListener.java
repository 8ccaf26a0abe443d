/*
 * Forwards a click on the btn_prev view to the activity's clickPrev, and the debouncing base class
 * lets only one of several quick clicks through.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TestDrawableActivity_ViewBinding$ClickPrevListener extends DebouncingOnClickListener {
    public final TestDrawableActivity target;

    public TestDrawableActivity_ViewBinding$ClickPrevListener(TestDrawableActivity testDrawableActivity) {
        this.target = testDrawableActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickPrev();
    }
}
