package countdown;

import com.telvinia.cr.donate.piggy_bank.GrandPiggyBank;

import java.util.Locale;

/**
 * One second of a countdown, shown on the UI thread; the int says whose. 0: the piggy bank's time
 * left ("1d 2h 3m 4s").
 */
public final class CountdownTick implements Runnable {
    private final Object owner;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final int kind;

    public CountdownTick(Object owner, long days, long hours, long minutes, long seconds, int kind) {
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
            case 0:
                ((GrandPiggyBank) owner).tvLeft.setText(
                        String.format(Locale.getDefault(), "%dd %dh %dm %ds", days, hours, minutes, seconds));
                break;
            default:
                break;
        }
    }
}
