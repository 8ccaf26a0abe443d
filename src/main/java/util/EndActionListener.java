/*
 * Adapts an Action to Animation.AnimationListener so that it runs when the animation ends; the
 * start and repeat callbacks do nothing.
 */
package util;

import android.view.animation.Animation;

import callback.Action;

/** Runs the action once the animation ends. */
public final class EndActionListener implements Animation.AnimationListener {
    private final Action action;

    public EndActionListener(Action action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The action runs once for each end event the animation reports.
        action.action();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
