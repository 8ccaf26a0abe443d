package com.telvinia.launcher.activities;

import android.view.View;

/** A character slot on the account screen: tapping it shows that character's details. */
public final class CharacterSlotClickListener implements View.OnClickListener {
    public final AccountMenuActivity activity;
    public final View slot;
    public final View selectMark;

    public CharacterSlotClickListener(AccountMenuActivity activity, View slot, View selectMark) {
        this.activity = activity;
        this.slot = slot;
        this.selectMark = selectMark;
    }

    @Override
    public void onClick(View view) {
        activity.selectCharacter(activity.launcherCharactersLayout.indexOfChild(slot));
    }
}
