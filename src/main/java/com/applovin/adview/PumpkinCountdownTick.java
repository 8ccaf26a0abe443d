package com.applovin.adview;

import com.telvinia.cr.events.arena.views.mini_games.PumpkinsCountdownTask;

/**
 * A UI-thread task of the project; the int picks the body. 4: a
 * second of the pumpkin war's countdown (PumpkinsCountdownTask.tickCountdown).
 */
public final class PumpkinCountdownTick implements Runnable {
    private final Object target;
    private final int id;

    public PumpkinCountdownTick(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 4:
                PumpkinsCountdownTask.tickCountdown((PumpkinsCountdownTask) target);
                break;
            default:
                break;
        }
    }
}
