/*
 * Gives a pin-number button its selected background once its click animation finishes, so the
 * highlight appears after the animation rather than during it.
 */
package com.telvinia.cr.jobs.collectors.mini_games;

import strings.StringResources;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.telvinia.launcher.R;

public final class ButtonAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public ButtonAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Drawable bg = StringResources.getDrawable(R.drawable.ic_collectors_pin_number_selected);
        view.setBackground(bg);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
