/*
 * Forwards a click to the auth activity's back-button handler, with ButterKnife's debouncing
 * dropping rapid repeat clicks before doClick runs.
 */
package com.telvinia.launcher.activities.auth;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackButtonClickListener extends DebouncingOnClickListener {

    public final VkAuthActivity activity;

    public BackButtonClickListener(VkAuthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        // The clicked view is passed through unchanged.
        activity.clickBackButton(v);
    }
}
