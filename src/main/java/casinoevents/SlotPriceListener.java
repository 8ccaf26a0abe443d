package casinoevents;

import android.view.View;

/**
 * Set on the slot machine's price label, which the engine fills (setPrice): it takes the tap so
 * that it does not reach the buy button behind it, and does nothing else.
 */
public final class SlotPriceListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
