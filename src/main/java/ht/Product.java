package ht;

import com.telvinia.launcher.R;

/** A product on the Rostic's basket table; nameRes() is its name (a string resource). */
public enum Product {
    LEGS(R.string.rostics_product_legs),
    NUGGETS(R.string.rostics_product_nuggets),
    WINGS(R.string.rostics_product_wings),
    CRISPY(R.string.rostics_product_crispy),
    FRENCH_FRIES(R.string.rostics_product_french_fries);

    private final int nameRes;

    Product(int nameRes) {
        this.nameRes = nameRes;
    }

    public int nameRes() {
        return nameRes;
    }
}
