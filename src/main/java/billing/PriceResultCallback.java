package billing;

import com.telvinia.cr.events.vs_packs.GrandValuePack;

import java.util.function.BiConsumer;

/** A store price of a product (product id, price); the int picks the screen. 2: the value pack's buy button shows it. */
public final class PriceResultCallback implements BiConsumer<String, String> {
    private final Object owner;
    private final int id;

    public PriceResultCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(String productId, String price) {
        switch (id) {
            case 2:
                ((GrandValuePack) owner).showPackPrice(productId, price);
                break;
        }
    }
}
