package com.telvinia.launcher.activities;

import android.view.View;

/**
 * Relays debounced clicks on the server selector's online-sort view to the activity's
 * clickSortOnlineButton, passing the clicked view along.
 */
public final class SortOnlineClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final NewServerSelectorMenuActivity activity;

    public SortOnlineClickListener(NewServerSelectorMenuActivity newServerSelectorMenuActivity) {
        this.activity = newServerSelectorMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickSortOnlineButton(view);
    }
}
