package callbacks;

import com.telvinia.cr.events.hot_prizes.GrandHotPrizes;

import java.util.function.IntConsumer;

/** A list row tapped (its position); the int says whose list. 1: the hot prizes open the prize. */
public final class ItemClickListener implements IntConsumer {
    private final Object owner;
    private final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(int position) {
        switch (kind) {
            case 1:
                GrandHotPrizes.onItemClick((GrandHotPrizes) owner, position);
                break;
        }
    }
}
