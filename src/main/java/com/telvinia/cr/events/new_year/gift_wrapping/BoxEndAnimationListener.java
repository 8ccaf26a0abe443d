/*
 * Waits for the gift box end animation to finish, then schedules a ViewPostTask that holds this
 * listener, through whose public field the task can reach the screen.
 */
package com.telvinia.cr.events.new_year.gift_wrapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.applovin.impl.ViewPostTask;

public final class BoxEndAnimationListener extends AnimatorListenerAdapter {
    public final GrandGiftWrapping giftWrapping;

    public BoxEndAnimationListener(GrandGiftWrapping giftWrapping) {
        this.giftWrapping = giftWrapping;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Posts ViewPostTask 500 ms later on the looper of the calling thread.
        new Handler().postDelayed(new ViewPostTask(this, 15), 500);
    }
}
