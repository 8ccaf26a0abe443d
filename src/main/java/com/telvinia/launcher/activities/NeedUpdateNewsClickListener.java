/*
 * Click target that passes the tapped view to NeedUpdateActivity.clickNewsButton from the doClick
 * hook of BindingClickListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import binding.BindingClickListener;

public final class NeedUpdateNewsClickListener extends BindingClickListener {
  public final NeedUpdateActivity activity;

  public NeedUpdateNewsClickListener(NeedUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickNewsButton(view);
  }
}
