package com.telvinia.launcher.activities;

import android.view.View;

import binding.ClickListenerBase;

/**
 * Handler for the donate button. doClick passes the tapped view to donateButtonClick.
 */
public final class MainMenuActivity_ViewBinding$e extends ClickListenerBase {
  public final MainMenuActivity target;

  public MainMenuActivity_ViewBinding$e(MainMenuActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    this.target.donateButtonClick(view);
  }
}
