package b8;

import java.util.function.Consumer;

import com.telvinia.cr.events.halloween_new.features.discount.GrandHalloweenBuyPromoType3Confirmation;

/** The player's GC balance as the donate API answers it; the int picks the screen. 6: the Halloween promotion (type 3) confirmation shows it. */
public final class CarClickHandler implements Consumer<Integer> {
    private final Object owner;
    private final int id;

    public CarClickHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(Integer balance) {
        switch (id) {
            case 6:
                GrandHalloweenBuyPromoType3Confirmation.applyBalance((GrandHalloweenBuyPromoType3Confirmation) owner, balance);
                break;
        }
    }
}
