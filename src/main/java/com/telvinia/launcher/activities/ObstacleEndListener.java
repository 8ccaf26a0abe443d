package com.telvinia.launcher.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** An obstacle that has left the mini game on the left is taken off it. */
public final class ObstacleEndListener extends AnimatorListenerAdapter {
    public final GrandMiniGameFragment fragment;
    public final View obstacle;

    public ObstacleEndListener(GrandMiniGameFragment fragment, View obstacle) {
        this.fragment = fragment;
        this.obstacle = obstacle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.obstaclesLayout != null) {
            fragment.obstaclesLayout.removeView(obstacle);
        }
    }
}
