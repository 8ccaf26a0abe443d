/*
 * Relays a debounced click to SelectCountryActivity.clickSelectCountryRu with the clicked view.
 * SelectCountryActivity_ViewBinding attaches it to the la_select_ru view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RuClickListener extends DebouncingOnClickListener {
  public final SelectCountryActivity activity;

  public RuClickListener(SelectCountryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSelectCountryRu(view);
  }
}
