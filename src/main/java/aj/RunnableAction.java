package aj;

import com.telvinia.cr.events.halloween_new.features.fight.GrandHalloweenFight;

/** A task posted to a view; the int picks the body. 6: a Halloween fight crops its health bar to the health left. */
public final class RunnableAction implements Runnable {
    private final Object owner;
    private final int id;

    public RunnableAction(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                GrandHalloweenFight.applyProgressClip((GrandHalloweenFight) owner);
                break;
        }
    }
}
