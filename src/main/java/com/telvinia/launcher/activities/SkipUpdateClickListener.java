/*
 * Relays a debounced click to PleaseUpdateActivity.clickSkipUpdateButton with the clicked view.
 * PleaseUpdateActivity_ViewBinding attaches it to the update_skip_button view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SkipUpdateClickListener extends DebouncingOnClickListener {
  public final PleaseUpdateActivity activity;

  public SkipUpdateClickListener(PleaseUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSkipUpdateButton(view);
  }
}
