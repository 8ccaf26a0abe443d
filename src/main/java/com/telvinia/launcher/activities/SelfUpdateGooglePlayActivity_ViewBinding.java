/*
 * Binds a SelfUpdateGooglePlayActivity's views from a root view. The constructor assigns the
 * version-info text view to the activity and gives the support button a debounced click handler.
 * unbind reverses both, and it works only once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfUpdateGooglePlayActivity_ViewBinding implements Unbinder {
    public SelfUpdateGooglePlayActivity target;
    public View vkSupportButton;

    public SelfUpdateGooglePlayActivity_ViewBinding(final SelfUpdateGooglePlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted string names the field in
        // that error.
        view = Utils.findRequiredView(source, R.id.self_update_version_info, "field 'versionInfoTextView'");
        target.versionInfoTextView = Utils.castView(view, R.id.self_update_version_info, "field 'versionInfoTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vk_support_button, "method 'openVkSupport'");
        // The button is kept here so unbind can remove its listener after the activity reference
        // is dropped.
        vkSupportButton = view;
        view.setOnClickListener(new OpenVkSupportListener(target));
    }

    @Override
    public final void unbind() {
        SelfUpdateGooglePlayActivity target = this.target;
        // target is nulled next, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionInfoTextView = null;

        vkSupportButton.setOnClickListener(null);
        vkSupportButton = null;
    }

    /**
     * The debouncing base class filters rapid repeat clicks before doClick runs.
     */
    private static final class OpenVkSupportListener extends DebouncingOnClickListener {
        private final SelfUpdateGooglePlayActivity activity;

        OpenVkSupportListener(SelfUpdateGooglePlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View v) {
            activity.openVkSupport();
        }
    }
}
