/*
 * Forwards a debounced click on the promo close button to the activity's clickPromoClose, passing
 * the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PromoCloseClickListener extends DebouncingOnClickListener {
  public final AccountMenuActivity activity;

  public PromoCloseClickListener(AccountMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickPromoClose(view);
  }
}
