/*
 * Forwards a click on the bound view to the activity's clickBackButton, once ButterKnife's
 * DebouncingOnClickListener has let it through and filtered out rapid repeats.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateMenuActivity_ViewBinding$BackButtonListener extends DebouncingOnClickListener {
  public final DonateMenuActivity activity;

  public DonateMenuActivity_ViewBinding$BackButtonListener(DonateMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.clickBackButton(v);
  }
}
