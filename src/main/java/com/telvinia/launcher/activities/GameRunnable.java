package com.telvinia.launcher.activities;

/** The mini game's character ticker: the next running frame every 100 ms while the view lives. */
public final class GameRunnable implements Runnable {
    public static final long FRAME_MS = 100;

    public final GrandMiniGameFragment fragment;

    public GameRunnable(GrandMiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gameCharacter == null) {
            return;
        }
        GrandMiniGameFragment.updateCharacterFrame(fragment);
        fragment.handler.postDelayed(this, FRAME_MS);
    }
}
