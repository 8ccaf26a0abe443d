/*
 * Forwards a debounced click on the generate-login view to the activity's
 * clickGenerateLoginButton, passing the clicked view along unchanged.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GenerateLoginClickListener extends DebouncingOnClickListener {
   public final LoginMenuActivity activity;

   public GenerateLoginClickListener(LoginMenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.clickGenerateLoginButton(v);
   }
}
