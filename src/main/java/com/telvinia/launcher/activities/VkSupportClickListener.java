/*
 * Calls NeedUpdateActivity.openVkSupport on each click it receives through doClick; the clicked
 * view is not passed on.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VkSupportClickListener extends DebouncingOnClickListener {
  public final NeedUpdateActivity activity;
  /** The optional update prompt's support button (PleaseUpdateActivity), when this listener serves it. */
  public final PleaseUpdateActivity pleaseUpdateActivity;

  public VkSupportClickListener(NeedUpdateActivity activity) {
    this.activity = activity;
    this.pleaseUpdateActivity = null;
  }

  public VkSupportClickListener(PleaseUpdateActivity activity) {
    this.activity = null;
    this.pleaseUpdateActivity = activity;
  }

  @Override
  public final void doClick(View view) {
    if (pleaseUpdateActivity != null) {
      pleaseUpdateActivity.openVkSupport();
      return;
    }
    activity.openVkSupport();
  }
}
