package callbacks;

import com.telvinia.cr.events.halloween_new.GrandHalloween;

/** Runs when a scare is over; the int picks the body. 6: the Halloween window forgets its scare screen. */
public final class ScreamCallback implements Runnable {
    private final Object owner;
    private final int id;

    public ScreamCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                GrandHalloween.clearScream((GrandHalloween) owner);
                break;
        }
    }
}
