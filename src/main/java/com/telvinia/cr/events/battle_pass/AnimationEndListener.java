/*
 * Animator listener that records the "battlePass_getData" analytics event once an animation ends;
 * GrandBattlePass passes it to animateIn.
 */
package com.telvinia.cr.events.battle_pass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import analytics.Analytics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Analytics.track("battlePass_getData");
    }
}
