package com.telvinia.launcher.activities;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

/**
 * Moves an obstacle across the mini game; when it meets the character (their boxes on screen
 * overlap, so the character is not high enough above it), the character crashes: the run stops
 * scoring and the start help shows again.
 */
public final class ObstacleMoveListener implements ValueAnimator.AnimatorUpdateListener {
    public final GrandMiniGameFragment fragment;
    public final View obstacle;

    public ObstacleMoveListener(GrandMiniGameFragment fragment, View obstacle) {
        this.fragment = fragment;
        this.obstacle = obstacle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        obstacle.setTranslationX((float) animation.getAnimatedValue());
        if (fragment.gameCharacter == null || !fragment.gameRunning || fragment.characterDead) {
            return;
        }
        if (hits(fragment.gameCharacter, obstacle)) {
            fragment.characterDead = true;
            fragment.miniGameStartGameHelp.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the two views' boxes on screen overlap. */
    public static boolean hits(View character, View obstacle) {
        return box(character).intersect(box(obstacle));
    }

    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
