package com.telvinia.cr.hud.discount;

import android.widget.TextView;

import com.telvinia.cr.events.pirates.GrandPirates;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * One tick of a window's end countdown, run on the UI thread; the int says whose. 1: the pirates
 * event window's "to the end" label.
 */
public final class TimerRunnable implements Runnable {
    public final TimerTask source;
    public final long days;
    public final long hours;
    public final long minutes;
    public final long seconds;
    private final int kind;

    public TimerRunnable(TimerTask source, long days, long hours, long minutes, long seconds, int kind) {
        this.source = source;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.kind = kind;
    }

    @Override
    public void run() {
        TextView view = null;
        switch (kind) {
            case 1:
                GrandPirates pirates = GrandPirates.getInstance();
                view = pirates != null ? pirates.toEndView : null;
                break;
        }
        if (view != null) {
            view.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
