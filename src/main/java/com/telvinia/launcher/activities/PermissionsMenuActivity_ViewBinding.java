/*
 * Binds the permission screen's header and help text views and its allow button to the activity,
 * and releases them on unbind. The allow button only receives a debounced listener that calls
 * allowPermissionClick; its view is kept here so unbind can detach that listener.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class PermissionsMenuActivity_ViewBinding implements Unbinder {
    public PermissionsMenuActivity target;

    public View allowButtonView;

    public PermissionsMenuActivity_ViewBinding(final PermissionsMenuActivity target, View source) {
        this.target = target;

        View view;
        target.allowPermissionHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.allow_permission_header, "field 'allowPermissionHeader'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.allow_permission_help, "field 'allowPermissionHelp'");
        target.allowPermissionHelp = butterknife.internal.Utils.castView(view, R.id.allow_permission_help, "field 'allowPermissionHelp'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.login_allow_button, "method 'allowPermissionClick'");
        allowButtonView = view;
        view.setOnClickListener(new AllowPermissionClickListener(target));
        // The header and help views are looked up again and gathered into whiteGradientViews, so
        // each appears both as its own field and in this list; listFilteringNull leaves out any
        // null entries.
        target.whiteGradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[]{
                butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.allow_permission_header, "field 'whiteGradientViews'"), R.id.allow_permission_header, "field 'whiteGradientViews'", TextView.class),
                butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.allow_permission_help, "field 'whiteGradientViews'"), R.id.allow_permission_help, "field 'whiteGradientViews'", TextView.class)});
    }

    @Override
    public final void unbind() {
        final PermissionsMenuActivity target = this.target;
        // Throws when unbind runs a second time, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields set in the constructor are cleared; the allow button has no field on the
        // activity, so it is handled through allowButtonView below.
        target.allowPermissionHeader = null;
        target.allowPermissionHelp = null;
        target.whiteGradientViews = null;

        allowButtonView.setOnClickListener(null);
        allowButtonView = null;
    }
}
