package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. (Not AppLovin's.) 4: the SberMoney buyer quest's first step.
 */
public final class QuestBuyerClick0Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestBuyerClick0Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                GrandSberMoneyQuest.handleBuyerQuest0Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
