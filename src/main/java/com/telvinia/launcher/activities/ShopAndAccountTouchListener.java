/*
 * Forwards each touch on the left menu button to MainMenuActivity.shopAndAccountButtonClick; its
 * boolean result lets the activity choose whether the touch is consumed.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ShopAndAccountTouchListener implements android.view.View.OnTouchListener {
  public final MainMenuActivity activity;

  public ShopAndAccountTouchListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return activity.shopAndAccountButtonClick(view, event);
  }
}
