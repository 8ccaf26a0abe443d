package com.telvinia.launcher.activities;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A tap on the mini game: the first tap (and a tap after a crash) starts a run from a score of 0,
 * with the obstacles cleared; a tap while running makes the character jump, unless it is in the air.
 */
public final class TapAction implements View.OnClickListener {
    /** How long a jump lasts, up and down. */
    public static final long JUMP_MS = 800;

    public final GrandMiniGameFragment fragment;
    public final int action;

    public TapAction(GrandMiniGameFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.gameRunning || fragment.characterDead) {
            fragment.obstaclesLayout.removeAllViews();
            fragment.characterDead = false;
            fragment.gameStarted = true;
            fragment.gameRunning = true;
            fragment.setScore(0);
            fragment.miniGameStartGameHelp.setVisibility(View.GONE);
            fragment.miniGameBlurImageView.setVisibility(View.GONE);
            return;
        }
        if (fragment.updateTask != null) {
            return;
        }
        float height = fragment.gameCharacter.getHeight() * 1.6f;
        ValueAnimator jump = ValueAnimator.ofFloat(0f, -height, 0f);
        jump.setInterpolator(new DecelerateInterpolator());
        jump.setDuration(JUMP_MS);
        fragment.updateTask = new GameUpdateListener(fragment);
        jump.addUpdateListener(fragment.updateTask);
        jump.addListener(fragment.updateTask);
        jump.start();
    }
}
