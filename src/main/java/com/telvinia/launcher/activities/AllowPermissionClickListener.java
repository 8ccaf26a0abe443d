/*
 * Forwards clicks on the permission screen's allow button to the activity's allowPermissionClick,
 * with ButterKnife's debouncing dropping repeat clicks that arrive while one is still pending.
 */
package com.telvinia.launcher.activities;

import android.view.View;

public final class AllowPermissionClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final PermissionsMenuActivity activity;

    public AllowPermissionClickListener(PermissionsMenuActivity permissionsMenuActivity) {
        this.activity = permissionsMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.allowPermissionClick();
    }
}
