/*
 * Click listener for the continue button: DebouncingOnClickListener filters rapid repeat clicks,
 * and doClick then forwards the clicked view to the activity's clickContinue handler.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$ContinueClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$ContinueClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickContinue(view);
  }
}
