package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click to PleaseUpdateActivity.openVkSupport. The clicked view is not passed on.
 */
public final class VkSupportClickListener extends DebouncingOnClickListener {
  public final PleaseUpdateActivity activity;

  public VkSupportClickListener(PleaseUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.openVkSupport();
  }
}
