/*
 * Forwards a debounced click on the create-account view to the activity's
 * clickCreateAccountButton, passing the clicked view along unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CreateAccountClickListener extends DebouncingOnClickListener {
   public final LoginMenuActivity activity;

   public CreateAccountClickListener(LoginMenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.clickCreateAccountButton(v);
   }
}
