/*
 * Names each conveyor product by a string resource id, which getNameRes returns for the screen to
 * look up. These constants are the keys of RosticsOrder's product maps.
 */
package order;

import com.telvinia.launcher.R;

/** A product on the Rostic's order conveyor, with its name. */
public enum RosticsProduct {
    BURGER(R.string.rostics_product_burger),
    CRISPY(R.string.rostics_product_crispy),
    DRINK(R.string.rostics_product_drink),
    NUGGETS(R.string.rostics_product_nuggets),
    BASKET(R.string.rostics_product_basket),
    LEGS(R.string.rostics_product_legs),
    FRENCH_FRIES(R.string.rostics_product_french_fries);

    private final int nameRes;

    RosticsProduct(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }
}
