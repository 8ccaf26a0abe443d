package pricing;

import android.widget.TextView;

import formatting.NumberFormatter;

/** Shows what a count of items at a price comes to. */
public final class PriceUpdater {
    private PriceUpdater() {
    }

    public static void updateSum(int price, int count, TextView target) {
        target.setText(NumberFormatter.format((long) price * count));
    }
}
