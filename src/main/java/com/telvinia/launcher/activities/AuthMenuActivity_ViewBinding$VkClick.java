/*
 * Routes taps on a bound view to the activity's Vk handler; ButterKnife's debouncing drops a
 * second tap that arrives before the first has settled.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AuthMenuActivity_ViewBinding$VkClick extends DebouncingOnClickListener {
    public final AuthMenuActivity activity;

    public AuthMenuActivity_ViewBinding$VkClick(AuthMenuActivity authMenuActivity) {
        this.activity = authMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        // Reached only for taps that pass the parent's debounce check; the tapped view is handed
        // on as is.
        activity.clickVkButton(view);
    }
}
