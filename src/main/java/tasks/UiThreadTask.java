package tasks;

import com.telvinia.cr.hud.GrandCarTimer;

/**
 * A runnable posted to the UI thread; the int says which one. 6: the car rental timer's minute tick,
 * showing the hours and minutes left until the owner GrandCarTimer's end time (unix seconds). 8: a
 * second of the ultimate cases' countdown (its owner the countdown's task): the shown window's time left.
 */
public final class UiThreadTask implements Runnable {

    public final Object owner;
    public final int kind;

    public UiThreadTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                GrandCarTimer carTimer = (GrandCarTimer) owner;
                long left = Math.max(0L, carTimer.timestamp - System.currentTimeMillis() / 1000L);
                if (carTimer.hoursView != null) {
                    carTimer.hoursView.setText(String.valueOf(left / 3600L));
                }
                if (carTimer.minutesView != null) {
                    carTimer.minutesView.setText(String.valueOf(left % 3600L / 60L));
                }
                break;
            }
            case 8: {
                for (Object screen : new java.util.ArrayList<>(registry.ScreenRegistry.instance.screens)) {
                    if (screen instanceof com.telvinia.cr.events.ultimate_cases.GrandUltimateCases) {
                        com.telvinia.cr.events.ultimate_cases.GrandUltimateCases cases = (com.telvinia.cr.events.ultimate_cases.GrandUltimateCases) screen;
                        if (cases.timerView != null) {
                            cases.timerView.setText(utils.TimeFormatter.format(cases.endTime));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
