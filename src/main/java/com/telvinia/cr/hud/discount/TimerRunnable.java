package com.telvinia.cr.hud.discount;

import com.telvinia.cr.events.pirates.GrandPirates;
import java.util.TimerTask;

/**
 * One tick of a window's end countdown, run on the UI thread; the int says whose. 1: the pirates
 * event window's "to the end" label.
 */
public final class TimerRunnable extends ln.CountdownRunnable {
    public TimerRunnable(TimerTask source, long days, long hours, long minutes, long seconds, int kind) {
        super(() -> kind == 1 && GrandPirates.getInstance() != null ? GrandPirates.getInstance().toEndView : null, days, hours, minutes, seconds);
    }
}
