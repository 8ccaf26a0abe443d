/*
 * Writes a minutes-and-seconds reading, fixed when the task is built, into the time label of the
 * alchemy screen it was given, when run.
 */
package fm;

import java.util.Locale;

import android.widget.TextView;

import com.telvinia.cr.events.halloween.alchemy.GrandAlchemy;
import com.telvinia.cr.events.halloween_new.features.alchemy.GrandHalloweenAlchemy;

/** One second of the Halloween alchemy quest's clock (also the old event's
 * alchemy mini-game's): shows the minutes and seconds left. */
public final class TimerTickTask implements Runnable {
    /**
     * Typed Object so either constructor can fill it; run tells the two screens apart by
     * instanceof.
     */
    private final Object alchemy;
    private final long minutes;
    private final long seconds;

    public TimerTickTask(GrandHalloweenAlchemy alchemy, long minutes, long seconds) {
        this.alchemy = alchemy;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public TimerTickTask(GrandAlchemy alchemy, long minutes, long seconds) {
        this.alchemy = alchemy;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        TextView timeView = alchemy instanceof GrandAlchemy ? ((GrandAlchemy) alchemy).timeView
                : ((GrandHalloweenAlchemy) alchemy).timeView;
        if (timeView != null) {
            // Two digits each in the root locale, so 4 minutes 7 seconds reads "04:07"; with no
            // label nothing is shown.
            timeView.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
        }
    }
}
