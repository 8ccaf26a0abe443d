package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes clicks that arrive through DebounceClickListener.doClick to the activity's
 * clickApiReconnect. It holds the activity until the listener is removed.
 */
public final class ApiReconnectClickListener extends DebouncingOnClickListener {
  public final GameUpdateScreenActivity activity;

  public ApiReconnectClickListener(GameUpdateScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.clickApiReconnect(view);
  }
}
