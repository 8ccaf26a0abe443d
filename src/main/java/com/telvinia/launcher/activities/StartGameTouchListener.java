/*
 * Forwards touches on the start-game view to MainMenuActivity.startGameClick and returns its
 * result, so the activity decides whether the event is consumed.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

public final class StartGameTouchListener implements android.view.View.OnTouchListener {
  public final MainMenuActivity activity;

  public StartGameTouchListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return activity.startGameClick(view, event);
  }
}
