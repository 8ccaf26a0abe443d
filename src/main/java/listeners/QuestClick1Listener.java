package listeners;

import android.view.View;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Click listener of the project; the int picks the body. 2: the SberMoney car quest's second step.
 */
public final class QuestClick1Listener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public QuestClick1Listener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                GrandSberMoneyQuest.handleAutoQuest1Click((GrandSberMoneyQuest) captured, view);
                break;
        }
    }
}
