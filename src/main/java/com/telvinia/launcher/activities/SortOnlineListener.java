/*
 * Forwards a click to the server selector activity's sort-online handler, and passes the clicked
 * view along.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SortOnlineListener extends DebouncingOnClickListener {
  public final NewServerSelectorMenuActivity activity;

  public SortOnlineListener(NewServerSelectorMenuActivity activity) {
    this.activity = activity;
  }

  /**
   * This is called from the base class's onClick, which skips clicks that come too soon after the
   * previous one.
   */
  @Override
  public final void doClick(View v) {
    activity.clickSortOnlineButton(v);
  }
}
