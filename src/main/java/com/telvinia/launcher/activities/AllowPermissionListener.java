/*
 * Forwards a click to the permissions activity's allow handler, after the debouncing base class
 * filters out rapid repeat clicks; the view is not passed on.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AllowPermissionListener extends DebouncingOnClickListener {
  public final PermissionsMenuActivity activity;

  public AllowPermissionListener(PermissionsMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.allowPermissionClick();
  }
}
