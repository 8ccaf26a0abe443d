package com.telvinia.launcher.activities;

import android.view.View;

import o5.b_2;

/**
 * Passes clicks on the sort-by-online view to clickSortOnlineButton.
 */
public final class SortOnlineListener extends b_2 {
  public final NewServerSelectorMenuActivity activity;

  public SortOnlineListener(NewServerSelectorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View v) {
    activity.clickSortOnlineButton(v);
  }
}
