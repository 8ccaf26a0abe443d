package listeners;

import com.telvinia.cr.events.hot_prizes.GrandHotPrizes;

import utils.TimeFormatter;

/** One tick of a window's end countdown, run on the UI thread; the int says whose. 0: the hot prizes. */
public final class TimeUpdateRunnable implements Runnable {
    private final Object owner;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final int kind;

    public TimeUpdateRunnable(Object owner, long days, long hours, long minutes, long seconds, int kind) {
        this.owner = owner;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                GrandHotPrizes prizes = (GrandHotPrizes) owner;
                if (prizes.endTimeView != null) {
                    prizes.endTimeView.setText(TimeFormatter.format(days, hours, minutes, seconds));
                }
                break;
            }
        }
    }
}
