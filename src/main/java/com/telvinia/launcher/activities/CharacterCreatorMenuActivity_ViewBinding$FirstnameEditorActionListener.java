/*
 * Forwards IME editor actions from the first-name field to the activity's firstnameChangeListener,
 * after casting the view to EditText.
 */
package com.telvinia.launcher.activities;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

public final class CharacterCreatorMenuActivity_ViewBinding$FirstnameEditorActionListener implements
    TextView.OnEditorActionListener {
  public final CharacterCreatorMenuActivity activity;

  public CharacterCreatorMenuActivity_ViewBinding$FirstnameEditorActionListener(
      CharacterCreatorMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The activity's boolean goes straight back to Android, where true marks the action as
    // consumed. castParam throws an IllegalStateException if the view is not an EditText.
    return activity.firstnameChangeListener(Utils.castParam(view, "onEditorAction", 0, "firstnameChangeListener", 0, EditText.class), actionId, event);
  }
}
