package tasks;

import com.telvinia.cr.events.drom.GrandDromStreetRacingHud;

/**
 * One step of a countdown, numbered by its call site: 1 shows the street race HUD's seconds to
 * the start.
 */
public final class CountdownTask implements Runnable {
    private final int value;
    private final int id;
    private final Object target;

    public CountdownTask(int value, int id, Object target) {
        this.value = value;
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                GrandDromStreetRacingHud.setCountdown((GrandDromStreetRacingHud) target, value);
                break;
            default:
                break;
        }
    }
}
