package actions;

import com.telvinia.cr.events.drom.GrandDromStreetRacingHud;

/**
 * A delayed step of a screen, numbered by its call site: 7 is the street race HUD's hand-over
 * to the game HUD once its start countdown is over.
 */
public final class DelayedAction implements Runnable {
    private final Object target;
    private final int id;

    public DelayedAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 7:
                GrandDromStreetRacingHud.closeToHud((GrandDromStreetRacingHud) target);
                break;
            default:
                break;
        }
    }
}
