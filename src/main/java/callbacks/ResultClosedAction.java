package callbacks;

import com.telvinia.cr.donate.lottery.GrandDonateRoulette;

/**
 * Posted when the lottery roulette's result is closed; the int says which step. 0: the strip
 * starts its slow run to the far end again.
 */
public final class ResultClosedAction implements Runnable {
    private final Object owner;
    private final int kind;

    public ResultClosedAction(Object owner, int kind) {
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
