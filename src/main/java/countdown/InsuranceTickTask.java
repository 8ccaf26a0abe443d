package countdown;

import com.telvinia.cr.hud.difficult_situations.GrandTowTruck;

/** One tick of the tow truck's insurance countdown, run on the UI thread: shows the time left. */
public final class InsuranceTickTask implements Runnable {
    private final GrandTowTruck screen;
    private final long secondsLeft;

    public InsuranceTickTask(GrandTowTruck screen, long secondsLeft) {
        this.screen = screen;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {
        screen.tvInsurance.setText(screen.formatTime(secondsLeft));
    }
}
