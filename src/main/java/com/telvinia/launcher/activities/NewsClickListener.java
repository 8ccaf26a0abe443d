/*
 * Click target whose doClick override hands the tapped view to MainMenuActivity.newsButtonClick,
 * holding the activity until unbind detaches it.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NewsClickListener extends DebouncingOnClickListener {
  public final MainMenuActivity activity;

  public NewsClickListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.newsButtonClick(view);
  }
}
