/*
 * Forwards a debounced click on the second free-login view to the same clickOnFreeLogin handler,
 * so the view argument identifies the source.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FreeLogin2ClickListener extends DebouncingOnClickListener {
   public final LoginMenuActivity activity;

   public FreeLogin2ClickListener(LoginMenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.clickOnFreeLogin(v);
   }
}
