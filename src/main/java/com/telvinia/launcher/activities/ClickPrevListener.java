/*
 * Forwards each debounced click on the view it is attached to into TestAssetsActivity.clickPrev;
 * TestAssetsActivity_ViewBinding attaches it to the previous button.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickPrevListener extends DebouncingOnClickListener {
    public final TestAssetsActivity target;

    public ClickPrevListener(TestAssetsActivity view) {
        this.target = view;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickPrev();
    }
}
