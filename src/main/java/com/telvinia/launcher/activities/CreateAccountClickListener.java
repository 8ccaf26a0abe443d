package com.telvinia.launcher.activities;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Sends clicks on the create button to LoginMenuActivity.clickCreateAccountButton.
 */
public final class CreateAccountClickListener extends DebouncedClickListener {
   public final LoginMenuActivity activity;

   public CreateAccountClickListener(LoginMenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.clickCreateAccountButton(v);
   }
}
