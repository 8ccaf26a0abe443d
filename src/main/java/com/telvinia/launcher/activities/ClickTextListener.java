/*
 * Forwards each debounced click into TestAssetsActivity.clickText, which copies the label;
 * TestAssetsActivity_ViewBinding attaches it to the text view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickTextListener extends DebouncingOnClickListener {
    public final TestAssetsActivity target;

    public ClickTextListener(TestAssetsActivity view) {
        this.target = view;
    }

    @Override
    public final void doClick(View view) {
        this.target.clickText();
    }
}
