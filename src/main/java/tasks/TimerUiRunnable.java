package tasks;

import com.telvinia.cr.events.sber.money.GrandSberMoneyQuest;

/**
 * Runnable of the project; the int picks the body. 4: the SberMoney quest's timer tick, on the UI
 * thread: the steps are shown again (a cooling-down step's time left).
 */
public final class TimerUiRunnable implements Runnable {
    private final Object captured;
    private final int id;

    public TimerUiRunnable(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 4:
                ((GrandSberMoneyQuest) captured).updateScreenData();
                break;
        }
    }
}
