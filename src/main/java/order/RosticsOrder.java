package order;

import com.telvinia.launcher.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An order of the Rostic's order game (at most five items: the tray has five slots): a fresh map
 * of product to how many (the game counts it down) and the order's text.
 */
public enum RosticsOrder {
    ORDER_1(R.string.rostics_order_1, new RosticsProduct[]{RosticsProduct.BURGER, RosticsProduct.FRENCH_FRIES, RosticsProduct.DRINK}, new int[]{1, 1, 1}),
    ORDER_2(R.string.rostics_order_2, new RosticsProduct[]{RosticsProduct.NUGGETS, RosticsProduct.CRISPY, RosticsProduct.DRINK}, new int[]{2, 1, 2}),
    ORDER_3(R.string.rostics_order_3, new RosticsProduct[]{RosticsProduct.BASKET, RosticsProduct.LEGS, RosticsProduct.FRENCH_FRIES}, new int[]{1, 2, 1});

    private final int textRes;
    private final RosticsProduct[] products;
    private final int[] counts;

    RosticsOrder(int textRes, RosticsProduct[] products, int[] counts) {
        this.textRes = textRes;
        this.products = products;
        this.counts = counts;
    }

    public Map<RosticsProduct, Integer> getProducts() {
        Map<RosticsProduct, Integer> squad = new LinkedHashMap<>();
        for (int i = 0; i < products.length; i++) {
            squad.put(products[i], counts[i]);
        }
        return squad;
    }

    public int getTextRes() {
        return textRes;
    }
}
