/*
 * Passes focus gains and losses on the last-name field to the activity's
 * lastnameChangeFocusListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

public final class CharacterCreatorMenuActivity_ViewBinding$LastnameFocusListener implements
    View.OnFocusChangeListener {
  public final CharacterCreatorMenuActivity activity;

  public CharacterCreatorMenuActivity_ViewBinding$LastnameFocusListener(
      CharacterCreatorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // castParam throws an IllegalStateException naming both methods if the view is not an
    // EditText. hasFocus is passed unchanged and is false on focus loss.
    activity.lastnameChangeFocusListener(Utils.castParam(view, "onFocusChange", 0, "lastnameChangeFocusListener", 0, EditText.class), hasFocus);
  }
}
