/*
 * One of four tab listeners routed to clickRegion; after rapid repeat clicks are filtered, doClick
 * passes the clicked view so the tabs differ.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$TabKzClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$TabKzClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickRegion(view);
  }
}
