package a0;

import android.widget.TextView;

import formatting.NumberFormatter;

/** An event top up: how many event coins a sum buys at the event's rate (coins per unit). */
public final class d0_2 {
    private d0_2() {
    }

    /** Writes into the view the coins that sum buys at rate. */
    public static void e(int sum, int rate, TextView view) {
        view.setText(NumberFormatter.format((long) sum * rate));
    }
}
