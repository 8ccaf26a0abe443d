/*
 * Routes a click on its view to the activity's donateButtonClick, once ButterKnife's debouncing
 * has dropped clicks arriving while an earlier one is pending.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MainMenuActivity_ViewBinding$e extends DebouncingOnClickListener {
  public final MainMenuActivity target;

  public MainMenuActivity_ViewBinding$e(MainMenuActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    // The clicked view reaches the handler unchanged, so one handler can tell its sources apart.
    this.target.donateButtonClick(view);
  }
}
