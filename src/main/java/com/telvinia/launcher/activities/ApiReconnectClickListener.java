package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes clicks that arrive through DebounceClickListener.doClick to the activity's
 * clickApiReconnect. It holds the activity until the listener is removed.
 */
public final class ApiReconnectClickListener extends DebouncingOnClickListener implements ui.ViewUtils.ClickAction {
  public final GameUpdateScreenActivity activity;
  /** The screen whose reconnect button was pressed (the API error or the server update screen). */
  public final android.app.Activity screen;

  public ApiReconnectClickListener(GameUpdateScreenActivity activity) {
    this.activity = activity;
    this.screen = activity;
  }

  /** The reconnect button's action, after its press animation: the API is asked again at once. */
  public ApiReconnectClickListener(android.app.Activity screen, int action) {
    this.activity = null;
    this.screen = screen;
  }

  @Override
  public final void run(android.view.MotionEvent event) {
    ReconnectTimerTask.retry(screen);
  }

  @Override
  public final void doClick(View view) {
    this.activity.clickApiReconnect(view);
  }
}
