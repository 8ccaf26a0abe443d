package com.applovin.impl;

import android.graphics.Point;

import com.telvinia.cr.casino.BlackJackStackView;

/**
 * Runnable of the project (not AppLovin's); the int picks the body. 9: a blackjack card stack, once
 * laid out, keeps its place on the screen (getPos), where a dealt card flies to.
 */
public final class uv_2 implements Runnable {
    private final Object captured;
    private final int id;

    public uv_2(Object captured, int id) {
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
        }
    }
}
