/*
 * A one-line way-to-get text whose label, inflated by PriceText, is the buy-for-cash string.
 */
package rn;

import android.content.Context;

import com.telvinia.launcher.R;

/** Buy for cash. */
public class BuyForCashText extends PriceText {

    public BuyForCashText(Context context) {
        super(context, R.string.pf_way_buy_for_cash);
    }
}
