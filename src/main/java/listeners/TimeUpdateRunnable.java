package listeners;

import com.telvinia.cr.events.hot_prizes.GrandHotPrizes;

/** One tick of a window's end countdown, run on the UI thread; the int says whose. 0: the hot prizes. */
public final class TimeUpdateRunnable extends ln.CountdownRunnable {
    public TimeUpdateRunnable(Object owner, long days, long hours, long minutes, long seconds, int kind) {
        super(() -> kind == 0 ? ((GrandHotPrizes) owner).endTimeView : null, days, hours, minutes, seconds);
    }
}
