/*
 * Wires a SelfUpdateMenuActivity to its layout. The constructor looks up required views, stores
 * them in the activity's fields and attaches the support click listener, and unbind reverses all
 * of that exactly once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SelfUpdateMenuActivity_ViewBinding implements Unbinder {
    public SelfUpdateMenuActivity target;

    public View vkSupportButton;

    public SelfUpdateMenuActivity_ViewBinding(SelfUpdateMenuActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // string names the field in that error.
        target.downloadProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.self_update_progress_bar, "field 'downloadProgressBar'", ProgressBar.class);
        target.versionInfoTextView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.self_update_version_info, "field 'versionInfoTextView'"), R.id.self_update_version_info, "field 'versionInfoTextView'", TextView.class);

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.vk_support_button, "method 'openVkSupport'");
        // Kept so unbind can detach the listener, which holds a reference to the activity.
        vkSupportButton = view;
        view.setOnClickListener(new SelfUpdateMenuActivity_ViewBinding$VkSupportClickListener(target));
    }

    @Override
    public final void unbind() {
        SelfUpdateMenuActivity target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.downloadProgressBar = null;
        target.versionInfoTextView = null;

        vkSupportButton.setOnClickListener(null);
        vkSupportButton = null;
    }
}
