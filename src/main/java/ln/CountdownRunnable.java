package ln;

import com.telvinia.cr.events.halloween_new.fragments.HWMainFragment;

import utils.TimeFormatter;

/** Shows one tick of the Halloween main page's countdown (days, hours, minutes, seconds) on its timer. */
public final class CountdownRunnable implements Runnable {
    private final HWMainFragment fragment;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public CountdownRunnable(HWMainFragment fragment, long days, long hours, long minutes, long seconds) {
        this.fragment = fragment;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (fragment.textTimer != null) {
            fragment.textTimer.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
