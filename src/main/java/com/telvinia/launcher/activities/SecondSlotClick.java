package com.telvinia.launcher.activities;

import android.view.View;

/** The character choice's second slot (2): its character, an empty slot or a ban, as the slot says. */
public final class SecondSlotClick implements View.OnClickListener {
    public final CharacterSelectorMenuActivity activity;
    public final int action;

    public SecondSlotClick(CharacterSelectorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            activity.handleSlotClick(1, view);
        }
    }
}
