/*
 * Does the same end-of-animation teardown as DestroyViewOnAnimationEnd: the screen's onDestroy
 * runs first, then the view goes to ViewUtils.remove.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import screens.Screen;
import ui.ViewUtils;

public final class DestroyViewOnAnimationEndSecond extends AnimatorListenerAdapter {
    private final Screen screen;
    private final View view;

    public DestroyViewOnAnimationEndSecond(Screen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * Runs on every end event, including one that follows a cancel.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        screen.onDestroy();
        ViewUtils.remove(view);
    }
}
