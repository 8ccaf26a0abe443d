package a0;

import android.widget.TextView;

import formatting.NumberFormatter;

/**
 * The event currency a top-up brings: the GC sum times the event's rate (currency units per GC,
 * as the engine gives it), written into the view.
 */
public final class CurrencyIcons {
    private CurrencyIcons() {
    }

    public static void showTopUpCurrency(int sum, int rate, TextView view) {
        view.setText(NumberFormatter.format((long) sum * rate));
    }
}
