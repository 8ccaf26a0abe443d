package handlers;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. 2: the SberMoney car quest's third step.
 */
public final class QuestClick2Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestClick2Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                GrandSberMoneyQuest.handleAutoQuest2Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
