/*
 * Click listener for the close button: after DebouncingOnClickListener drops rapid repeat clicks,
 * doClick passes the clicked view on to the activity's clickClose.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$CloseClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$CloseClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickClose(view);
  }
}
