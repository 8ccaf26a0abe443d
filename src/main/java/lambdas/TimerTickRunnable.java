package lambdas;

import com.telvinia.cr.events.carnival.GrandCarnival;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * One second of a countdown, posted to the UI thread by its TimerTask; the int picks the screen. 1:
 * the carnival's time left.
 */
public final class TimerTickRunnable implements Runnable {
    private final TimerTask source;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final int id;

    public TimerTickRunnable(TimerTask source, long days, long hours, long minutes, long seconds, int id) {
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
            case 1: {
                GrandCarnival carnival = GrandCarnival.getInstance();
                if (carnival.textTimer != null) {
                    carnival.textTimer.setText(TimeFormatter.format(days, hours, minutes, seconds));
                }
                break;
            }
        }
    }
}
