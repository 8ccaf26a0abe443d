package com.telvinia.launcher.activities;

import android.view.View;

/**
 * Relays debounced clicks on the server selector's server-number sort view to the activity's
 * clickSortServerNumbersButton, passing the clicked view along.
 */
public final class SortServerNumbersClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final NewServerSelectorMenuActivity activity;

    public SortServerNumbersClickListener(NewServerSelectorMenuActivity newServerSelectorMenuActivity) {
        this.activity = newServerSelectorMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickSortServerNumbersButton(view);
    }
}
