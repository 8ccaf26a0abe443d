package callbacks;

import com.telvinia.cr.donate.lottery.GrandDonateRoulette;

/**
 * A step the lottery roulette posts to its strip; the int says which. 0: once the prizes are in,
 * the strip starts its slow run to the far end.
 */
public final class Action implements Runnable {
    private final Object owner;
    private final int kind;

    public Action(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((GrandDonateRoulette) owner).doScrollToLast();
                break;
            default:
                break;
        }
    }
}
