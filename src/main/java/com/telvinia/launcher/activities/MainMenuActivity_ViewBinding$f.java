/*
 * Hands every raw touch event on its view, with no debouncing, to the activity's
 * shopAndAccountButtonClick.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

public final class MainMenuActivity_ViewBinding$f implements View.OnTouchListener {
  public final MainMenuActivity target;

  public MainMenuActivity_ViewBinding$f(MainMenuActivity target) {
    this.target = target;
  }

  @Override
  public final boolean onTouch(View p1, MotionEvent p2) {
    // The activity's result becomes the listener's; true consumes the touch, so the view's own
    // touch handling is skipped.
    return this.target.shopAndAccountButtonClick(p1, p2);
  }
}
