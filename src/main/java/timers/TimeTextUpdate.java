package timers;

import com.telvinia.cr.events.summer_prizes.GrandSummerPrizes;

import java.util.Locale;

/** Shows the time left to the next free summer prize spin, minutes and seconds, on the screen's timer. */
public final class TimeTextUpdate implements Runnable {
    private final GrandSummerPrizes screen;
    private final int minutes;
    private final int seconds;

    public TimeTextUpdate(GrandSummerPrizes screen, int minutes, int seconds) {
        this.screen = screen;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        screen.timerView.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
    }
}
