/*
 * Routes clicks accepted by DebouncingOnClickListener to the activity's clickCloseHelpButton,
 * handing over the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateMenuActivity_ViewBinding$HelpCloseListener extends DebouncingOnClickListener {
  public final DonateMenuActivity activity;

  public DonateMenuActivity_ViewBinding$HelpCloseListener(DonateMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.clickCloseHelpButton(v);
  }
}
