package com.telvinia.launcher.activities;

/** The mini game's score ticker: a point every 100 ms while the character runs and lives. */
public final class ScoreRunnable implements Runnable {
    public final GrandMiniGameFragment fragment;

    public ScoreRunnable(GrandMiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gameScoreTextView == null) {
            return;
        }
        if (fragment.gameRunning && !fragment.characterDead) {
            fragment.setScore(fragment.score + 1);
        }
        fragment.handler.postDelayed(this, GameRunnable.FRAME_MS);
    }
}
