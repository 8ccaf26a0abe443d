/*
 * Debounced click listener that keeps the AuthMenuActivity it was built with and passes each
 * accepted click's view to clickTwitterButton.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TwitterClickListener extends DebouncingOnClickListener {
  public final AuthMenuActivity activity;

  public TwitterClickListener(AuthMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view){
    activity.clickTwitterButton(view);
  }
}
