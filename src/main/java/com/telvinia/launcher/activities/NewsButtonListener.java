/*
 * Forwards debounced clicks on the news button to the download menu activity's clickNewsButton
 * handler, passing the clicked view along unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NewsButtonListener extends DebouncingOnClickListener {
  public final DownloadMenuActivity activity;

  public NewsButtonListener(DownloadMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickNewsButton(view);
  }
}
