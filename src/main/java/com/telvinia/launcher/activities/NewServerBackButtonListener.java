package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Forwards the server grid's back button clicks to clickBackButton; rapid repeats are dropped. */
public final class NewServerBackButtonListener extends DebouncingOnClickListener {
    public final NewServerSelectorMenuActivity activity;

    public NewServerBackButtonListener(NewServerSelectorMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickBackButton(view);
    }
}
