/*
 * Sends clicks on the last-name generate control to CharacterCreatorMenuActivity.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LastnameGenerateClickListener extends DebouncingOnClickListener {
    public final CharacterCreatorMenuActivity activity;

    public LastnameGenerateClickListener(CharacterCreatorMenuActivity characterCreatorMenuActivity) {
        this.activity = characterCreatorMenuActivity;
    }

    /**
     * DebouncingOnClickListener drops clicks until the main thread re-enables it, so a fast double
     * tap generates only once.
     */
    @Override
    public final void doClick(View view) {
        this.activity.clickLastNameGenerate(view);
    }
}
