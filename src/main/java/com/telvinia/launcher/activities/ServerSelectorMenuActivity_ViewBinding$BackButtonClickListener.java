/*
 * Passes a debounced click and its view to the server selector activity's clickBackButton.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerSelectorMenuActivity_ViewBinding$BackButtonClickListener extends DebouncingOnClickListener {
  /**
   * This activity is fixed at construction, so every click that gets through goes to the same
   * instance.
   */
  public final ServerSelectorMenuActivity target;

  public ServerSelectorMenuActivity_ViewBinding$BackButtonClickListener(ServerSelectorMenuActivity activity) {
    this.target = activity;
  }

  @Override
  public final void doClick(View view) {
    this.target.clickBackButton(view);
  }
}
