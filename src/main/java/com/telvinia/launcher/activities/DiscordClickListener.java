/*
 * Debounced click listener that keeps the AuthMenuActivity it was built with and passes each
 * accepted click's view to clickDiscordButton.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DiscordClickListener extends DebouncingOnClickListener {
  public final AuthMenuActivity activity;

  public DiscordClickListener(AuthMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view){
    activity.clickDiscordButton(view);
  }
}
