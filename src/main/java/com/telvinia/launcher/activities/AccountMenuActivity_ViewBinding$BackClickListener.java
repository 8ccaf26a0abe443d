package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Forwards debounced clicks on the account screen's back button to clickBackButton. */
public final class AccountMenuActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
    public final AccountMenuActivity activity;

    public AccountMenuActivity_ViewBinding$BackClickListener(AccountMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickBackButton(view);
    }
}
