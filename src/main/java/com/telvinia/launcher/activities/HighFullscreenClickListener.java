/*
 * Relays a debounced click to the stored SelectGraphicsPresetActivity's clickFullscreenPresetHigh,
 * passing the clicked view; the ButterKnife base class decides whether doClick runs at all.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HighFullscreenClickListener extends DebouncingOnClickListener {
  public final SelectGraphicsPresetActivity activity;

  public HighFullscreenClickListener(SelectGraphicsPresetActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.clickFullscreenPresetHigh(view);
  }
}
