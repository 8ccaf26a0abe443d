package base;

import com.telvinia.cr.events.halloween_new.features.shop.fragments.HWShopBlock1Fragment;

import utils.TimeFormatter;

/** Shows one tick of a countdown (days, hours, minutes, seconds); the int picks the screen. 0: the Halloween store's reset. */
public final class CountdownRunnable implements Runnable {
    private final Object owner;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;
    private final int id;

    public CountdownRunnable(Object owner, long days, long hours, long minutes, long seconds, int id) {
        this.owner = owner;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                HWShopBlock1Fragment fragment = (HWShopBlock1Fragment) owner;
                if (fragment.textTimeReset != null) {
                    fragment.textTimeReset.setText(TimeFormatter.format(days, hours, minutes, seconds));
                }
                break;
            }
        }
    }
}
