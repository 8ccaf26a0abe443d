package com.telvinia.launcher.activities;

import android.view.View;

/** The character choice's third slot (2): its character, an empty slot or a ban, as the slot says. */
public final class ThirdSlotClick implements View.OnClickListener {
    public final CharacterSelectorMenuActivity activity;
    public final int action;

    public ThirdSlotClick(CharacterSelectorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            activity.handleSlotClick(2, view);
        }
    }
}
