package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/**
 * The character creator's male icon (0): the character will be male; its icon shows chosen,
 * the other one dimmed.
 */
public final class ManSkinClick implements ViewUtils.ClickAction {
    public final CharacterCreatorMenuActivity activity;
    public final int action;

    public ManSkinClick(CharacterCreatorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 0) {
            activity.isMale = true;
            activity.manSkinIcon.setAlpha(activity.isMale ? 1f : 0.4f);
            activity.femaleSkinIcon.setAlpha(activity.isMale ? 0.4f : 1f);
        }
    }
}
