package br;

import com.telvinia.cr.events.halloween_new.features.tasks.fragments.HWTaskBlock1Fragment;

/** Shows one tick of a countdown (days, hours, minutes, seconds); the int picks the screen. 1: the Halloween task list's reset. */
public final class IndexedRunnable extends ln.CountdownRunnable {
    public IndexedRunnable(Object owner, long days, long hours, long minutes, long seconds, int id) {
        super(() -> id == 1 ? ((HWTaskBlock1Fragment) owner).textTimeReset : null, days, hours, minutes, seconds);
    }
}
