package ht;

import com.telvinia.launcher.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A basket the Rostic's basket game asks for, made only of products its table holds: fullImageRes() the
 * filled basket's picture, productCounts() a fresh map of product to how many it takes (the game counts it
 * down), textRes() the order text, tableImageRes() the table's picture (which products lie on it), titleRes() the title.
 */
public enum Basket {
    BASKET_1(R.drawable.rostics_game_basket_full1, R.string.rostics_basket_1_text, R.drawable.rostics_game_basket_table1, R.string.rostics_basket_1_title,
            new Product[]{Product.LEGS, Product.NUGGETS, Product.WINGS}, new int[]{2, 3, 2}),
    BASKET_2(R.drawable.rostics_game_basket_full2, R.string.rostics_basket_2_text, R.drawable.rostics_game_basket_table2, R.string.rostics_basket_2_title,
            new Product[]{Product.LEGS, Product.WINGS, Product.FRENCH_FRIES}, new int[]{1, 3, 2}),
    BASKET_3(R.drawable.rostics_game_basket_full3, R.string.rostics_basket_3_text, R.drawable.rostics_game_basket_table3, R.string.rostics_basket_3_title,
            new Product[]{Product.CRISPY, Product.WINGS, Product.FRENCH_FRIES, Product.LEGS}, new int[]{2, 2, 1, 1});

    private final int fullRes;
    private final int textRes;
    private final int tableRes;
    private final int titleRes;
    private final Product[] products;
    private final int[] counts;

    Basket(int fullRes, int textRes, int tableRes, int titleRes, Product[] products, int[] counts) {
        this.fullRes = fullRes;
        this.textRes = textRes;
        this.tableRes = tableRes;
        this.titleRes = titleRes;
        this.products = products;
        this.counts = counts;
    }

    public int fullImageRes() {
        return fullRes;
    }

    public Map<Product, Integer> productCounts() {
        Map<Product, Integer> squad = new LinkedHashMap<>();
        for (int i = 0; i < products.length; i++) {
            squad.put(products[i], counts[i]);
        }
        return squad;
    }

    public int textRes() {
        return textRes;
    }

    public int tableImageRes() {
        return tableRes;
    }

    public int titleRes() {
        return titleRes;
    }
}
