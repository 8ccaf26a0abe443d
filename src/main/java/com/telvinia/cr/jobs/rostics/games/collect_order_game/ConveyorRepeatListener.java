/*
 * Conveyor animator listener that makes its item visible again each time the loop restarts, so
 * items hidden after a tap reappear on the next pass.
 */
package com.telvinia.cr.jobs.rostics.games.collect_order_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ConveyorRepeatListener extends AnimatorListenerAdapter {
    public final AppCompatImageView view;

    public ConveyorRepeatListener(AppCompatImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }
}
