/*
 * Cleans up once an animation finishes: the listener, attached to an animator, destroys the given
 * screen and then removes the given view, both fixed at construction.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import screens.Screen;

import ui.ViewUtils;

public final class DestroyViewOnAnimationEndAlt extends AnimatorListenerAdapter {

    public final View view;
    public final Screen screen;

    public DestroyViewOnAnimationEndAlt(View view, Screen screen) {
      this.screen = screen;
      this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      // The screen's destroy hook runs while its view is still attached.
      screen.onDestroy();
      ViewUtils.removeView(view);
    }
}
