/*
 * Forwards each debounced click on the view it is attached to into TestAssetsActivity.clickNext;
 * TestAssetsActivity_ViewBinding attaches it to the next button.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickNextListener extends DebouncingOnClickListener {
    public final TestAssetsActivity target;

    public ClickNextListener(TestAssetsActivity view) {
        this.target = view;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickNext();
    }
}
