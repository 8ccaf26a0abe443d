package timers;

import android.os.CountDownTimer;

import com.telvinia.cr.jobs.rostics.games.cook_chicken_game.GrandRosticsCookChickenGame;

import java.util.Locale;

/** A second of the Rostic's frying timer, on the UI thread: the game's timer shows the seconds left as 00:SS. */
public final class TimerTickRunnable implements Runnable {
    private final CountDownTimer timer;
    private final long seconds;

    public TimerTickRunnable(CountDownTimer timer, long seconds) {
        this.timer = timer;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        GrandRosticsCookChickenGame.getInstance().textTimerCook.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
