package com.telvinia.launcher.activities;

import android.view.View;

import binding.DebounceClickListener;

/**
 * Sends clicks on the promo close button to the activity's clickPromoClose.
 */
public final class PromoCloseClickListener extends DebounceClickListener {
  public final AccountMenuActivity activity;

  public PromoCloseClickListener(AccountMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickPromoClose(view);
  }
}
