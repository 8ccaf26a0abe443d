/*
 * Forwards a click to the stored SelectPaymentActivity's onClickPaymentEnter with the clicked
 * view; the ButterKnife debouncing base class drops rapid repeat clicks first.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EnterButtonClickListener extends DebouncingOnClickListener {
  public final SelectPaymentActivity activity;

  public EnterButtonClickListener(SelectPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickPaymentEnter(view);
  }
}
