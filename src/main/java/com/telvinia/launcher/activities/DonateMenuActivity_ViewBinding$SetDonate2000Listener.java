/*
 * Sends a click that passes DebouncingOnClickListener's repeat filter to the activity's
 * clickSetDonate2000, with the clicked view as the argument.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateMenuActivity_ViewBinding$SetDonate2000Listener extends DebouncingOnClickListener {
  public final DonateMenuActivity activity;

  public DonateMenuActivity_ViewBinding$SetDonate2000Listener(DonateMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.clickSetDonate2000(v);
  }
}
