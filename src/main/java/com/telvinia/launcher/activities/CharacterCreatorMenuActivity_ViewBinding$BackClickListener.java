/*
 * Routes each click on the back button to the activity's clickBackButton, and the debouncing base
 * class drops repeated rapid clicks.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CharacterCreatorMenuActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
  public final CharacterCreatorMenuActivity activity;

  public CharacterCreatorMenuActivity_ViewBinding$BackClickListener(
      CharacterCreatorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickBackButton(view);
  }
}
