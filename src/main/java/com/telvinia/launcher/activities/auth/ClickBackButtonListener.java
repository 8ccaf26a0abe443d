/*
 * Relays debounced clicks on a view to the auth activity's clickBackButton, so rapid repeated taps
 * run it once.
 */
package com.telvinia.launcher.activities.auth;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickBackButtonListener extends DebouncingOnClickListener {
    public final TelegramAuthActivity activity;

    public ClickBackButtonListener(TelegramAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        // Called only for clicks the debouncing base class accepts.
        activity.clickBackButton(view);
    }
}
