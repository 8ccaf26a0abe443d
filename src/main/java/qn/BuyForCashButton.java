/*
 * A price button showing the coin icon; pressing it while unlocked opens the buy confirmation with
 * status 3.
 */
package qn;

import android.content.Context;

import com.telvinia.launcher.R;

/** Buys the prize for cash, after the buy confirmation. */
public class BuyForCashButton extends LockablePrizeButton {

    public BuyForCashButton(Context context) {
        super(context);
        currencyView.setImageResource(R.drawable.la_grand_coin_icon);
    }

    @Override
    protected void buy() {
        confirm(3);
    }

    @Override
    protected int unlockedColor() {
        // Used only while unlocked; a locked button takes the shared locked grey instead.
        return 0xFF3FA34D;
    }
}
