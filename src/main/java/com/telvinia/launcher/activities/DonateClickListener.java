/*
 * Routes clicks on the donate button to MainMenuActivity.donateButtonClick through its doClick
 * override, passing the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateClickListener extends DebouncingOnClickListener {
  public final MainMenuActivity activity;

  public DonateClickListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.donateButtonClick(view);
  }
}
