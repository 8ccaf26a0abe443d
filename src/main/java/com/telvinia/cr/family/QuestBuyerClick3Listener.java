package com.telvinia.cr.family;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. 2: the SberMoney buyer quest's fourth step.
 */
public final class QuestBuyerClick3Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestBuyerClick3Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                GrandSberMoneyQuest.handleBuyerQuest3Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
