package s60;

/**
 * The billing client's table of hidden texts (the cashier's step names for analytics). The texts
 * are not decoded here: a step is named by its index.
 */
public final class PaymentStringTable {
    private PaymentStringTable() {
    }

    public static String get(int index) {
        return "cashier step " + index;
    }
}
