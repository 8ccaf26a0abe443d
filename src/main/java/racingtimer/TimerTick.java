package racingtimer;

import com.telvinia.cr.events.drom.GrandDromStreetRacing;

/** One tick of the street race rating's countdown, posted to the UI thread: writes the time left. */
public final class TimerTick extends ln.CountdownRunnable {
    public TimerTick(GrandDromStreetRacing screen, long days, long hours, long minutes, long seconds) {
        super(() -> screen.textTimer, days, hours, minutes, seconds);
    }
}
