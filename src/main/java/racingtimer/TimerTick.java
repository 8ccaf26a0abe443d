package racingtimer;

import com.telvinia.cr.events.drom.GrandDromStreetRacing;

import utils.TimeFormatter;

/** One tick of the street race rating's countdown, posted to the UI thread: writes the time left. */
public final class TimerTick implements Runnable {
    private final GrandDromStreetRacing screen;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public TimerTick(GrandDromStreetRacing screen, long days, long hours, long minutes, long seconds) {
        this.screen = screen;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (screen.textTimer != null) {
            screen.textTimer.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
