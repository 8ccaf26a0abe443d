package timers;

import com.telvinia.cr.events.summer_prizes.GrandSummerPrizes;

import utils.TimeFormatter;

/**
 * A merged-lambda runnable; the int picks the body. 0: shows the time left to the summer prizes'
 * end (days, hours, minutes, seconds) on the screen's end timer.
 */
public final class DurationTextUpdate implements Runnable {
    private final GrandSummerPrizes screen;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final int id;

    public DurationTextUpdate(GrandSummerPrizes screen, long days, long hours, long minutes, long seconds, int id) {
        this.screen = screen;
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
                screen.timerEndView.setText(TimeFormatter.format(days, hours, minutes, seconds));
                break;
            default:
                break;
        }
    }
}
