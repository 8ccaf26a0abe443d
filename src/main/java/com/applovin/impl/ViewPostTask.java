package com.applovin.impl;

import android.graphics.Point;

import com.telvinia.cr.casino.BlackJackStackView;
import com.telvinia.cr.events.new_year.gift_wrapping.BoxEndAnimationListener;
import com.telvinia.cr.events.new_year.gift_wrapping.ScaleEndListener;
import com.telvinia.launcher.R;

/**
 * Runnable of the project (not AppLovin's); the int picks the body. 9: a blackjack card stack, once
 * laid out, keeps its place on the screen (getPos), where a dealt card flies to. 15: the New Year
 * gift wrapping, half a second after the wrapped box has appeared: the box grows a little, then
 * ScaleEndListener goes on.
 */
public final class ViewPostTask implements Runnable {
    private final Object captured;
    private final int id;

    public ViewPostTask(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 9: {
                BlackJackStackView stack = (BlackJackStackView) captured;
                int[] location = new int[2];
                stack.getLocationOnScreen(location);
                stack.pos = new Point(location[0], location[1]);
                break;
            }
            case 15: {
                BoxEndAnimationListener listener = (BoxEndAnimationListener) captured;
                listener.giftWrapping.rootView.findViewById(R.id.gw_box_end).animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(500)
                        .setListener(new ScaleEndListener(listener.giftWrapping))
                        .start();
                break;
            }
        }
    }
}
