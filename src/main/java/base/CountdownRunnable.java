package base;

import com.telvinia.cr.events.halloween_new.features.shop.fragments.HWShopBlock1Fragment;

/** Shows one tick of a countdown (days, hours, minutes, seconds); the int picks the screen. 0: the Halloween store's reset. */
public final class CountdownRunnable extends ln.CountdownRunnable {
    public CountdownRunnable(Object owner, long days, long hours, long minutes, long seconds, int id) {
        super(() -> id == 0 ? ((HWShopBlock1Fragment) owner).textTimeReset : null, days, hours, minutes, seconds);
    }
}
