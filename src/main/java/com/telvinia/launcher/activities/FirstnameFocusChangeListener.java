/*
 * Forwards focus changes on the first-name field to CharacterCreatorMenuActivity, where z is true
 * when the field gains focus and false when it loses it.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

public final class FirstnameFocusChangeListener implements View.OnFocusChangeListener {
    public final CharacterCreatorMenuActivity activity;

    public FirstnameFocusChangeListener(CharacterCreatorMenuActivity characterCreatorMenuActivity) {
        this.activity = characterCreatorMenuActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // If the view is not an EditText, castParam throws an IllegalStateException that names
        // this callback.
        EditText text = Utils.castParam(view, "onFocusChange", 0, "firstnameChangeFocusListener", 0, EditText.class);
        this.activity.firstnameChangeFocusListener(text, z);
    }
}
