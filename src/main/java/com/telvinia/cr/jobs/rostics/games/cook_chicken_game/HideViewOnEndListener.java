/*
 * Animator listener that makes its view invisible when the animation ends; the game uses it to
 * hide an ingredient copy once it lands in the bowl.
 */
package com.telvinia.cr.jobs.rostics.games.cook_chicken_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
