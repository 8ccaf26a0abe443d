package com.telvinia.cr.events.new_year.gift_wrapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.applovin.impl.uv_2;

/**
 * Runs once the box-end animation finishes.
 */
public final class BoxEndAnimationListener extends AnimatorListenerAdapter {
    public final GrandGiftWrapping giftWrapping;

    public BoxEndAnimationListener(GrandGiftWrapping giftWrapping) {
        this.giftWrapping = giftWrapping;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Posts uv_2 500 ms later on the looper of the calling thread.
        new Handler().postDelayed(new uv_2(this, 15), 500);
    }
}
