/*
 * Click listener installed by the view binding: DebouncingOnClickListener filters rapid repeat
 * clicks, then doClick hands the clicked view to the activity's clickChangeRegion handler.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$ChangeRegionClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$ChangeRegionClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickChangeRegion(view);
  }
}
