package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. (Not AppLovin's.) 3: the SberMoney buyer quest's second step.
 */
public final class QuestBuyerClick1Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestBuyerClick1Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3:
                GrandSberMoneyQuest.handleBuyerQuest1Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
