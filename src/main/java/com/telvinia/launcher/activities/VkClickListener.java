/*
 * Debounced click listener that keeps the AuthMenuActivity it was built with and passes each
 * accepted click's view to clickVkButton.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VkClickListener extends DebouncingOnClickListener {
  public final AuthMenuActivity activity;

  public VkClickListener(AuthMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view){
    activity.clickVkButton(view);
  }
}
