/*
 * Relays a debounced click to PleaseUpdateActivity.clickNewsButton with the clicked view.
 * PleaseUpdateActivity_ViewBinding attaches it to news_button, the same view it stores in
 * newsButton.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NewsButtonClickListener extends DebouncingOnClickListener {
  public final PleaseUpdateActivity activity;

  public NewsButtonClickListener(PleaseUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickNewsButton(view);
  }
}
