/*
 * Sends clicks on the last-name generate button to the activity's clickLastNameGenerate. The
 * debouncing base class calls doClick and skips clicks that arrive too soon after another.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CharacterCreatorMenuActivity_ViewBinding$LastnameGenerateClickListener extends DebouncingOnClickListener {
  public final CharacterCreatorMenuActivity activity;

  public CharacterCreatorMenuActivity_ViewBinding$LastnameGenerateClickListener(
      CharacterCreatorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickLastNameGenerate(view);
  }
}
