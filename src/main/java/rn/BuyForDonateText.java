/*
 * A one-line way-to-get text whose label, inflated by PriceText, is the buy-for-GC string.
 */
package rn;

import android.content.Context;

import com.telvinia.launcher.R;

/** Buy for GC. */
public class BuyForDonateText extends PriceText {

    public BuyForDonateText(Context context) {
        super(context, R.string.pf_way_buy_for_donate);
    }
}
