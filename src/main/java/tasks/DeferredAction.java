package tasks;

import com.telvinia.cr.donate.GrandDonateRoulette;

/**
 * A step posted to run after the current layout pass; the int says which. 4: the donate roulette's
 * strip starts its slow run to the far end again (after its result is taken).
 */
public final class DeferredAction implements Runnable {
    private final Object owner;
    private final int kind;

    public DeferredAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((GrandDonateRoulette) owner).caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
                break;
            default:
                break;
        }
    }
}
