package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Touch listener of the project (not AppLovin's); the int picks the body. 5: the SberMoney quest
 * screen's root takes every touch, so none reaches the game under it.
 */
public final class QuestTouchBlocker implements View.OnTouchListener {
    private final int id;

    public QuestTouchBlocker(int id) {
        this.id = id;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (id) {
            case 5:
                return GrandSberMoneyQuest.consumeTouch(view, event);
        }
        return false;
    }
}
