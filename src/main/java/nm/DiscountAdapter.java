package nm;

import com.telvinia.launcher.R;

import java.util.function.Consumer;

import om.Discount;

/** The rows of Discount items; a tap hands the item on. */
public class DiscountAdapter extends adapters.HalloweenItemAdapter<Discount> {
    public DiscountAdapter(Consumer<Discount> onClick) {
        super(onClick, R.layout.halloween_promo_item, Discount::getTexture, Discount::getName, Discount::getGc);
    }
}
