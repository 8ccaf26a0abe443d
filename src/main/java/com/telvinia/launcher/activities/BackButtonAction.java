package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/** The character creator's help button (2): the naming help shows, or hides again. */
public final class BackButtonAction implements ViewUtils.ClickAction {
    public final CharacterCreatorMenuActivity activity;
    public final int action;

    public BackButtonAction(CharacterCreatorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action != 2) {
            return;
        }
        View first = activity.findViewById(R.id.create_character_help_text_1);
        int visibility = first.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        first.setVisibility(visibility);
        activity.findViewById(R.id.create_character_help_text_2).setVisibility(visibility);
    }
}
