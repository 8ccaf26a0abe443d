package listeners;

import com.telvinia.cr.events.hot_prizes.GrandHotPrizes;

import models.Prize;

/** A confirmed choice handed on to run; the int says which. 0: the hot prizes take (or buy) the prize. */
public final class TextUpdateRunnable implements Runnable {
    private final int kind;
    private final Object owner;
    private final Object item;

    public TextUpdateRunnable(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                GrandHotPrizes.onRewardClick((GrandHotPrizes) owner, (Prize) item);
                break;
        }
    }
}
