package com.telvinia.cr.events.vs_packs;

import java.util.ArrayList;
import java.util.TimerTask;

import registry.ScreenRegistry;
import utils.TimeFormatter;

/**
 * One second of a pack offer's countdown, posted to the UI thread by its TimerTask; the int picks
 * the screen. 0: the shown value pack's time left.
 */
final class CountdownRunnable implements Runnable {
    final TimerTask source;
    final long days;
    final long hours;
    final long minutes;
    final long seconds;
    final int id;

    CountdownRunnable(TimerTask source, long days, long hours, long minutes, long seconds, int id) {
        this.source = source;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                for (Object screen : new ArrayList<>(ScreenRegistry.instance.screens)) {
                    if (screen instanceof GrandValuePack && ((GrandValuePack) screen).timerText != null) {
                        ((GrandValuePack) screen).timerText.setText(TimeFormatter.format(days, hours, minutes, seconds));
                    }
                }
                break;
        }
    }
}
