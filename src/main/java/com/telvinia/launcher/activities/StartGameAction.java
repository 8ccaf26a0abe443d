package com.telvinia.launcher.activities;

import android.view.View;

/** The mini game's "play" button, shown once the game files are in: the launcher goes on to play. */
public final class StartGameAction implements View.OnClickListener {
    public final GrandMiniGameFragment fragment;
    public final int action;

    public StartGameAction(GrandMiniGameFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        DownloadMenuCallback.goOn(fragment.requireActivity());
    }
}
