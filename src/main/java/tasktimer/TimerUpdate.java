package tasktimer;

import com.telvinia.cr.events.pirates.fragments.PiratesTasksFragment;

import java.util.Locale;

/**
 * One second of the pirates tasks' piastres countdown, run on the UI thread: the minutes and
 * seconds left until the next payout, and the bar filling over the hour.
 */
public final class TimerUpdate implements Runnable {
    private final PiratesTasksFragment fragment;
    private final long minutes;
    private final long seconds;

    public TimerUpdate(PiratesTasksFragment fragment, long minutes, long seconds) {
        this.fragment = fragment;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (fragment.piastersTimerView != null) {
            fragment.piastersTimerView.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
        }
        if (fragment.piastersProgressView != null) {
            fragment.piastersProgressView.setMax(3600);
            fragment.piastersProgressView.setProgress(3600 - (int) (minutes * 60 + seconds));
        }
    }
}
