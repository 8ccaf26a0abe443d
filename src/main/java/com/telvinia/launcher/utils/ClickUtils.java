/*
 * Plays the btn_click press animation on a tapped view and runs the given action only once that
 * animation ends, so the press shows before anything happens.
 */
package com.telvinia.launcher.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvinia.launcher.R;

/** A tap's press animation on the view, then the action once the animation is over. */
public final class ClickUtils {
    private ClickUtils() {
    }

    public static void post(Runnable action, View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.btn_click);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The action waits for this end callback, so it runs only after the animation's
                // full duration, not at the tap itself.
                action.run();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
