/*
 * Hands each click accepted by DebouncingOnClickListener to the activity's
 * clickVkPayCheckPaymentsInHelpMenu, passing the clicked view so the activity handles it.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateMenuActivity_ViewBinding$VkPayHelpCheckListener extends DebouncingOnClickListener {
  public final DonateMenuActivity activity;

  public DonateMenuActivity_ViewBinding$VkPayHelpCheckListener(DonateMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.clickVkPayCheckPaymentsInHelpMenu(v);
  }
}
