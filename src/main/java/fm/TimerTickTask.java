package fm;

import java.util.Locale;

import com.telvinia.cr.events.halloween_new.features.alchemy.GrandHalloweenAlchemy;

/** One second of the Halloween alchemy quest's clock: shows the minutes and seconds left. */
public final class TimerTickTask implements Runnable {
    private final GrandHalloweenAlchemy alchemy;
    private final long minutes;
    private final long seconds;

    public TimerTickTask(GrandHalloweenAlchemy alchemy, long minutes, long seconds) {
        this.alchemy = alchemy;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (alchemy.timeView != null) {
            alchemy.timeView.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
        }
    }
}
