/*
 * Sends a "battlePass_getData" analytics event whenever an animation using this listener finishes.
 */
package com.telvinia.cr.events.battle_pass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class GrandBattlePassAnimationListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This also runs for cancelled animations, because Android calls onAnimationEnd after
        // onAnimationCancel.
        Analytics.track("battlePass_getData");
    }
}
