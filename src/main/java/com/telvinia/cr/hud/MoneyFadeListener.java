/*
 * Hides the HUD's money-added text when an animation ends. It reaches the view through the task it
 * was built with.
 */
package com.telvinia.cr.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class MoneyFadeListener extends AnimatorListenerAdapter {

    public final MoneyFadeTask task;

    public MoneyFadeListener(MoneyFadeTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE, unlike INVISIBLE, also frees the text's layout space.
        task.hud.hudMoneyAddText.setVisibility(View.GONE);
    }
}
