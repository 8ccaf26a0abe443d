package ln;

import java.util.function.Predicate;

import om.Discount;

/** Keeps the Halloween promotions the player can still take. */
public final class DiscountFilter implements Predicate<Discount> {
    @Override
    public boolean test(Discount discount) {
        return discount.isAvailable();
    }
}
