/*
 * Animator listener that, once an animation ends, destroys its screen and then removes that
 * screen's view through ViewUtils.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import screens.Screen;

import ui.ViewUtils;

public final class GrandDonateDismissListener extends AnimatorListenerAdapter {
    public final Screen screen;
    public final View view;

    public GrandDonateDismissListener(Screen screen, View view) {
        super();
        this.screen = screen;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onDestroy runs before the view is removed.
        this.screen.onDestroy();
        ViewUtils.removeView(this.view);
    }
}
