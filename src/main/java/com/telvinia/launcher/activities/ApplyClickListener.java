/*
 * Relays a debounced click to SelectCountryActivity.clickSelectCountryApply with the clicked view.
 * SelectCountryActivity_ViewBinding attaches it to the la_select_country_button view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyClickListener extends DebouncingOnClickListener {
  public final SelectCountryActivity activity;

  public ApplyClickListener(SelectCountryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSelectCountryApply(view);
  }
}
