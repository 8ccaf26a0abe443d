/*
 * Relays a debounced click to SelectCountryActivity.clickSelectCountryUk with the clicked view.
 * SelectCountryActivity_ViewBinding attaches it to the la_select_uk view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UkClickListener extends DebouncingOnClickListener {
  public final SelectCountryActivity activity;

  public UkClickListener(SelectCountryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSelectCountryUk(view);
  }
}
