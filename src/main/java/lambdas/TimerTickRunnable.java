package lambdas;

import com.telvinia.cr.events.carnival.GrandCarnival;
import java.util.TimerTask;

/**
 * One second of a countdown, posted to the UI thread by its TimerTask; the int picks the screen. 1:
 * the carnival's time left.
 */
public final class TimerTickRunnable extends ln.CountdownRunnable {
    public TimerTickRunnable(TimerTask source, long days, long hours, long minutes, long seconds, int id) {
        super(() -> id == 1 ? GrandCarnival.getInstance().textTimer : null, days, hours, minutes, seconds);
    }
}
