package com.telvinia.launcher.utils;

import com.telvinia.cr.casino.GrandNewBones;

/**
 * One second of a move's countdown, run on the UI thread; the int picks the screen. 4: the dice
 * duel (GrandNewBones) shows the seconds left.
 */
public final class TimerTickRunnable implements Runnable {
    private final Object screen;
    private final int id;

    public TimerTickRunnable(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 4: {
                GrandNewBones bones = (GrandNewBones) screen;
                if (bones.timerView != null) {
                    bones.timerView.setText(String.valueOf(bones.timerLength));
                }
                break;
            }
        }
    }
}
