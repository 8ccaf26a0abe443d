/*
 * Forwards a debounced click on the create-promo button to the activity's clickCreatePromoButton,
 * passing the clicked view unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CreatePromoClickListener extends DebouncingOnClickListener {
  public final AccountMenuActivity activity;

  public CreatePromoClickListener(AccountMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickCreatePromoButton(view);
  }
}
