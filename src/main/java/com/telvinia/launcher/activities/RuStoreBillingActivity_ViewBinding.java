/*
 * Binds RuStoreBillingActivity's back button. The constructor finds the required
 * telegram_back_button view and attaches a listener that calls back into the activity. unbind
 * detaches that listener and nulls the stored view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class RuStoreBillingActivity_ViewBinding implements Unbinder {
  public RuStoreBillingActivity target;

  public View backButtonView;

  public RuStoreBillingActivity_ViewBinding(final RuStoreBillingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.telegram_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new RuStoreBillingActivity_ViewBinding$BackButtonClickListener(target));
  }

  @Override
  public final void unbind() {
    RuStoreBillingActivity target = this.target;
    // target serves as the bound flag, so a repeated unbind fails here before touching the
    // already-nulled backButtonView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
