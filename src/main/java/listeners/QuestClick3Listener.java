package listeners;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. 1: the SberMoney car quest's fourth step.
 */
public final class QuestClick3Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestClick3Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                GrandSberMoneyQuest.handleAutoQuest3Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
