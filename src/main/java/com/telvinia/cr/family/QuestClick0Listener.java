package com.telvinia.cr.family;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. 3: the SberMoney car quest's first step.
 */
public final class QuestClick0Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestClick0Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3:
                GrandSberMoneyQuest.handleAutoQuest0Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
