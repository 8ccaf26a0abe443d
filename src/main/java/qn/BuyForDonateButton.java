/*
 * A GC price button showing the festival currency icon; pressing it while unlocked opens the buy
 * confirmation with status 4.
 */
package qn;

import android.content.Context;

import com.telvinia.launcher.R;

/** Buys the prize for GC, after the buy confirmation. */
public class BuyForDonateButton extends LockablePrizeButton {

    public BuyForDonateButton(Context context) {
        super(context);
        currencyView.setImageResource(R.drawable.ic_prize_festival_currency);
    }

    @Override
    protected void buy() {
        confirm(4);
    }

    @Override
    protected int unlockedColor() {
        // Used only while unlocked; a locked button takes the shared locked grey instead.
        return 0xFFF5A623;
    }
}
