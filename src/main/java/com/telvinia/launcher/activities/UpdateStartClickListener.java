/*
 * Click target that forwards the tapped update-start view to
 * NeedUpdateActivity.clickStartUpdateButton through its doClick override.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateStartClickListener extends DebouncingOnClickListener {
  public final NeedUpdateActivity activity;

  public UpdateStartClickListener(NeedUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickStartUpdateButton(view);
  }
}
