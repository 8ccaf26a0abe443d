/*
 * Once the animation ends, calls onDestroy on the given screen, then hands the given view to
 * ViewUtils.remove.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import screens.Screen;
import ui.ViewUtils;

public final class DestroyViewOnAnimationEnd extends AnimatorListenerAdapter {
    private final Screen screen;
    private final View view;

    public DestroyViewOnAnimationEnd(Screen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * Android also calls this after a cancelled animation, so the teardown runs either way.
     */
    @Override
    public final void onAnimationEnd(Animator anim) {
        super.onAnimationEnd(anim);
        screen.onDestroy();
        ViewUtils.remove(view);
    }
}
