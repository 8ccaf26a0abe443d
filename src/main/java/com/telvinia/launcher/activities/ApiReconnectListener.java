/*
 * Forwards debounced clicks on the API reconnect view to the update screen activity's
 * clickApiReconnect handler, passing the clicked view through.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApiReconnectListener extends DebouncingOnClickListener {
  public final GameUpdateScreenActivity activity;

  public ApiReconnectListener(GameUpdateScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickApiReconnect(view);
  }
}
