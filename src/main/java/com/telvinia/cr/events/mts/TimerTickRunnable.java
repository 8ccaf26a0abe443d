package com.telvinia.cr.events.mts;

import android.widget.TextView;

import com.telvinia.cr.casino.GrandRussianRoulette;
import com.telvinia.launcher.R;

import formatting.NumberFormatter;

/**
 * One second of a countdown, run on the UI thread; the int picks the screen. 2: the Russian
 * roulette's time to bet: the seconds left show, and at 0 the timer stops.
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
            case 2: {
                GrandRussianRoulette roulette = (GrandRussianRoulette) screen;
                if (roulette.rootView == null) break;
                ((TextView) roulette.rootView.findViewById(R.id.russian_roulette_timer))
                        .setText(NumberFormatter.formatTimeHHMMSS(Math.max(0, roulette.elapsedTicks)).substring(3));
                if (roulette.elapsedTicks <= 0) {
                    roulette.visualTimer.cancel();
                } else {
                    roulette.elapsedTicks--;
                }
                break;
            }
        }
    }
}
