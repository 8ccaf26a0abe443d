/*
 * Forwards a debounced click on the promo change button to the activity's clickPromoChange,
 * passing the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PromoChangeClickListener extends DebouncingOnClickListener {
  public final AccountMenuActivity activity;

  public PromoChangeClickListener(AccountMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickPromoChange(view);
  }
}
