package a0;

import android.widget.TextView;

import formatting.NumberFormatter;

/**
 * The event top-up's exchange: a sum of donate coins times the rate the engine gives (event coins
 * per donate coin), written into the view.
 */
public final class CoinsUtils {
    private CoinsUtils() {
    }

    public static void updateCoins(int sum, int rate, TextView view) {
        view.setText(NumberFormatter.format((long) sum * rate));
    }
}
