package com.telvinia.launcher.activities;

import com.telvinia.cr.events.anniversary.fragments.AnniversaryTasksFragment;

/**
 * The confirmed purchase of an event's next level, numbered per call site: 1, the anniversary
 * tasks' next level.
 */
public final class BuyNextLevelListener implements Runnable {
    private final int action;

    public BuyNextLevelListener(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                AnniversaryTasksFragment.buyNextLevel();
                break;
            default:
                break;
        }
    }
}
