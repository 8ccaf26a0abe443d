/*
 * One of four tab listeners sharing clickRegion; once debouncing lets a click through, doClick
 * forwards the clicked view, the only thing distinguishing this tab.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PickRegionActivity_ViewBinding$TabCisClickListener extends DebouncingOnClickListener {
  public final PickRegionActivity activity;

  public PickRegionActivity_ViewBinding$TabCisClickListener(PickRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickRegion(view);
  }
}
