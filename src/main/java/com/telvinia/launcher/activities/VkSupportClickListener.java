/*
 * Calls NeedUpdateActivity.openVkSupport on each click it receives through doClick; the clicked
 * view is not passed on.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VkSupportClickListener extends DebouncingOnClickListener {
  public final NeedUpdateActivity activity;

  public VkSupportClickListener(NeedUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.openVkSupport();
  }
}
