package androidx.lifecycle;

import com.telvinia.cr.events.alchemy.fragments.AlchemyRouletteFragment;
import com.telvinia.cr.events.halloween_new.features.location.GrandHalloweenLocation;

import room.RoomData;

/** A task of the project (not the library's); the int picks the body. 12: a Halloween room is skipped for GC; the alchemy roulette's
 * result closed: its strip is turned to its far end for the next spin. */
public final class RoomSkipOrStripResetTask implements Runnable {
    private final Object owner;
    private final int id;

    public RoomSkipOrStripResetTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 12:
                if (owner instanceof AlchemyRouletteFragment) {
                    AlchemyRouletteFragment.scrollToEnd((AlchemyRouletteFragment) owner);
                    break;
                }
                GrandHalloweenLocation.sendSkipGcRpc((RoomData) owner);
                break;
            default:
                break;
        }
    }
}
