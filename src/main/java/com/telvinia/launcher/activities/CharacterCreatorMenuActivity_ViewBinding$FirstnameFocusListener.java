/*
 * Passes focus gains and losses on the first-name field to the activity's
 * firstnameChangeFocusListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

public final class CharacterCreatorMenuActivity_ViewBinding$FirstnameFocusListener implements
    View.OnFocusChangeListener {
  public final CharacterCreatorMenuActivity activity;

  public CharacterCreatorMenuActivity_ViewBinding$FirstnameFocusListener(
      CharacterCreatorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // castParam throws an IllegalStateException naming both methods if the view is not an
    // EditText. hasFocus is passed unchanged and is false on focus loss.
    activity.firstnameChangeFocusListener(Utils.castParam(view, "onFocusChange", 0, "firstnameChangeFocusListener", 0, EditText.class), hasFocus);
  }
}
