package ln;

import android.widget.TextView;

import com.telvinia.cr.events.halloween_new.fragments.HWMainFragment;

import java.util.function.Supplier;

import utils.TimeFormatter;

/**
 * Shows one tick of the Halloween main page's countdown (days, hours, minutes, seconds) on its timer.
 * The street race rating's tick (racingtimer.TimerTick) is the same on its own timer.
 */
public class CountdownRunnable implements Runnable {
    private final Supplier<TextView> timer;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public CountdownRunnable(HWMainFragment fragment, long days, long hours, long minutes, long seconds) {
        this(() -> fragment.textTimer, days, hours, minutes, seconds);
    }

    /** The timer is read when the tick runs: a screen that has let it go shows nothing. */
    protected CountdownRunnable(Supplier<TextView> timer, long days, long hours, long minutes, long seconds) {
        this.timer = timer;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        TextView view = timer.get();
        if (view != null) {
            view.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
