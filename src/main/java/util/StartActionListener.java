/*
 * Adapts an Action to Animation.AnimationListener so that it runs when the animation starts; the
 * end and repeat callbacks do nothing.
 */
package util;

import android.view.animation.Animation;

import callback.Action;

/** Runs the action as the animation starts. */
public final class StartActionListener implements Animation.AnimationListener {
    private final Action action;

    public StartActionListener(Action action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The action runs once for each start event the animation reports.
        action.action();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
