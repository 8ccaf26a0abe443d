/*
 * Click target that passes the tapped view to NeedUpdateActivity.clickNewsButton from the doClick
 * hook of BindingClickListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NeedUpdateNewsClickListener extends DebouncingOnClickListener {
  public final NeedUpdateActivity activity;

  public NeedUpdateNewsClickListener(NeedUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickNewsButton(view);
  }
}
