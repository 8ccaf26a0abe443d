/*
 * A one-line way-to-get text whose label, inflated by PriceText, is the real-money string.
 */
package rn;

import android.content.Context;

import com.telvinia.launcher.R;

/** Buy for roubles. */
public class RealMoneyText extends PriceText {

    public RealMoneyText(Context context) {
        super(context, R.string.pf_way_real_money);
    }
}
