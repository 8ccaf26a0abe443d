/*
 * Returns an image view to its laid-out position when its animation ends, hides it, and then runs
 * an optional callback; start, repeat and cancel events are ignored.
 */
package com.telvinia.cr.jobs.rostics.games.collect_basket_game;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class AnimationEndListener implements Animator.AnimatorListener {

    public final AppCompatImageView view;
    public final Runnable onEnd;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    public AnimationEndListener(AppCompatImageView view, Runnable onEnd) {
        this.view = view;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Translation is zeroed before hiding so the next animation of this view starts from its
        // laid-out spot; onEnd runs only after this reset.
        view.setTranslationX(0);
        view.setTranslationY(0);

        view.setVisibility(View.INVISIBLE);

        if (onEnd != null) onEnd.run();
    }
}
