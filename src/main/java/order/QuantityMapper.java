package order;

import java.util.function.ToIntFunction;

/** An order's count of one product as an int (the order game sums them: how many slots the tray needs). */
public final class QuantityMapper implements ToIntFunction<Integer> {
    @Override
    public int applyAsInt(Integer quantity) {
        return quantity;
    }
}
