/*
 * Forwards a click, with the clicked view, to the server selector activity's server-numbers sort
 * handler once the base class lets the click through.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SortServerNumbersListener extends DebouncingOnClickListener {
  public final NewServerSelectorMenuActivity activity;

  public SortServerNumbersListener(NewServerSelectorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.clickSortServerNumbersButton(v);
  }
}
