/*
 * Forwards a click to the stored SelectGraphicsPresetActivity's clickPresetLow, passing the
 * clicked view, once the ButterKnife debouncing base class lets the click through.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PresetLowClickListener extends DebouncingOnClickListener {
  public final SelectGraphicsPresetActivity activity;

  public PresetLowClickListener(SelectGraphicsPresetActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.clickPresetLow(view);
  }
}
