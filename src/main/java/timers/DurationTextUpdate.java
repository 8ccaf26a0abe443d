package timers;

import com.telvinia.cr.events.summer_prizes.GrandSummerPrizes;

/**
 * A merged-lambda runnable; the int picks the body. 0: shows the time left to the summer prizes'
 * end (days, hours, minutes, seconds) on the screen's end timer.
 */
public final class DurationTextUpdate extends ln.CountdownRunnable {
    public DurationTextUpdate(GrandSummerPrizes screen, long days, long hours, long minutes, long seconds, int id) {
        super(() -> id == 0 ? screen.timerEndView : null, days, hours, minutes, seconds);
    }
}
