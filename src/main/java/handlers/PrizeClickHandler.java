package handlers;

import java.util.function.Consumer;

import com.telvinia.cr.events.halloween_new.fragments.HWRatingFragment;

import prizes.HalloweenPrize;

/** A tapped rating row's prize; the int picks the screen. 10: the Halloween rating shows it in its prize panel. */
public final class PrizeClickHandler implements Consumer<HalloweenPrize> {
    private final Object owner;
    private final int id;

    public PrizeClickHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(HalloweenPrize prize) {
        switch (id) {
            case 10:
                HWRatingFragment.showPrize((HWRatingFragment) owner, prize);
                break;
        }
    }
}
