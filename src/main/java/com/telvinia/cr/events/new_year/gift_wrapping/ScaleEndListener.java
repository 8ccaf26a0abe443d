/*
 * When an animation ends, schedules a ClearTooltipTask to run 500 milliseconds later, handing it
 * this listener and the value 8.
 */
package com.telvinia.cr.events.new_year.gift_wrapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import tasks.ClearTooltipTask;

/**
 * Через полсекунды после окончания анимации запускаем следующую задачу.
 */
public final class ScaleEndListener extends AnimatorListenerAdapter {

    public final GrandGiftWrapping wrapping;

    public ScaleEndListener(GrandGiftWrapping wrapping) {
        this.wrapping = wrapping;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // The no-argument Handler binds to the calling thread's Looper, so this callback must run
        // on a thread that has one.
        new Handler().postDelayed(new ClearTooltipTask(this, 8), 500);
    }
}
