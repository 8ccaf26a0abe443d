/*
 * Relays a debounced click to PleaseUpdateActivity.clickStartUpdateButton with the clicked view.
 * PleaseUpdateActivity_ViewBinding attaches it to the update_start_button view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartUpdateClickListener extends DebouncingOnClickListener {
  public final PleaseUpdateActivity activity;

  public StartUpdateClickListener(PleaseUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickStartUpdateButton(view);
  }
}
