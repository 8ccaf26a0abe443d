/*
 * Animation listener that, when an animation ends, sets the given view's background to the
 * selected pin-number drawable, ignoring start and repeat events.
 */
package com.telvinia.cr.jobs.collectors.mini_games;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.telvinia.launcher.R;

import strings.StringResources;

public final class PinNumberSelectListener implements Animation.AnimationListener {

    private final View view;

    public PinNumberSelectListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    /**
     * The background changes only here, after the animation finishes, so the selected look does
     * not appear while the animation plays.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        Drawable selectedBackground = StringResources.getDrawable(R.drawable.ic_collectors_pin_number_selected);
        view.setBackground(selectedBackground);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
