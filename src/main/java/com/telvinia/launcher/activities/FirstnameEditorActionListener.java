/*
 * Routes editor actions from the first-name field to CharacterCreatorMenuActivity, which decides
 * how to handle them.
 */
package com.telvinia.launcher.activities;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

public final class FirstnameEditorActionListener implements TextView.OnEditorActionListener {
    public final CharacterCreatorMenuActivity activity;

    public FirstnameEditorActionListener(CharacterCreatorMenuActivity characterCreatorMenuActivity) {
        this.activity = characterCreatorMenuActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // castParam throws an IllegalStateException naming this method and parameter if the view
        // is not an EditText.
        EditText text = Utils.castParam(textView, "onEditorAction", 0, "firstnameChangeListener", 0, EditText.class);
        // The activity's boolean is returned unchanged, telling Android whether the action was
        // consumed.
        return this.activity.firstnameChangeListener(text, i, keyEvent);
    }
}
