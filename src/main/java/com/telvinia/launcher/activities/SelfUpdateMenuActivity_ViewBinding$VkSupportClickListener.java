/*
 * Forwards clicks on the VK support button to the activity's openVkSupport method, after the
 * debouncing base class has dropped rapid repeat taps.
 */
package com.telvinia.launcher.activities;

import android.view.View;

public final class SelfUpdateMenuActivity_ViewBinding$VkSupportClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelfUpdateMenuActivity activity;

    public SelfUpdateMenuActivity_ViewBinding$VkSupportClickListener(SelfUpdateMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.openVkSupport();
    }
}
