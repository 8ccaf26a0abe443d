/*
 * Click listener for the back button: ButterKnife's DebouncingOnClickListener drops rapid repeat
 * clicks and calls doClick, which forwards the clicked view to clickBack.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$BackClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickBack(view);
  }
}
