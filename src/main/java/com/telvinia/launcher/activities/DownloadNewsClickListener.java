/*
 * Passes debounced clicks from a view to the download menu activity's news-button handler, with
 * the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DownloadNewsClickListener extends DebouncingOnClickListener {
    public final DownloadMenuActivity activity;

    public DownloadNewsClickListener(DownloadMenuActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Called from the base class's onClick, which skips clicks that come too soon after the last
     * one.
     */
    @Override
    public void doClick(View view) {
        this.activity.clickNewsButton(view);
    }
}
