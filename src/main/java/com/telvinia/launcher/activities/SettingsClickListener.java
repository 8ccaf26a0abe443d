/*
 * Click target that calls MainMenuActivity.settingsButtonClick with the tapped view from the
 * doClick hook it overrides in BindingClickListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingsClickListener extends DebouncingOnClickListener {
  public final MainMenuActivity activity;

  public SettingsClickListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.settingsButtonClick(view);
  }
}
