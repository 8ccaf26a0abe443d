/*
 * Forwards a debounced click to ApiErrorActivity.clickApiReconnect; ApiErrorActivity_ViewBinding
 * attaches it to the reconnect view and removes it on unbind.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReconnectClickListener extends DebouncingOnClickListener {
  public final ApiErrorActivity activity;

  public ReconnectClickListener(ApiErrorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickApiReconnect(view);
  }
}
