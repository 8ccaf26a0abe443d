package qn;

import android.content.Context;
import android.view.View;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.prize_festival.GrandPrizeFestival;
import com.telvinia.cr.events.prize_festival.views.GrandPrizeFestivalSelectPayment;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import formatting.NumberFormatter;
import strings.StringResources;

/**
 * Buys the prize for roubles: in the CIS region through the payment methods loaded for the cost
 * (GrandPrizeFestivalSelectPayment, the prize's product in the payment link), elsewhere through the
 * store's billing; a paid purchase runs the window's onSuccessBuy.
 */
public class RealMoneyButton extends LockablePrizeButton {
    /** The store billing of the last purchase outside the CIS region. */
    public ChestViewState billingManager;
    /** The payment choice of the last purchase in the CIS region. */
    public GrandPrizeFestivalSelectPayment selectPayment;

    public RealMoneyButton(Context context) {
        super(context);
        currencyView.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        super.refresh();
        priceView.setText(NumberFormatter.format(cost) + " " + StringResources.getString(R.string.rub));
    }

    @Override
    protected void buy() {
        GrandPrizeFestival screen = GrandPrizeFestival.getInstance();
        DonateHelper.callback = screen::onSuccessBuy;
        if (LocaleUtils.isEuRegion()) {
            billingManager = ChestViewState.getInstance(NvUtil.getInstance().getActivity());
            billingManager.listener = screen::onSuccessBuy;
            billingManager.purchase(productId);
        } else {
            SessionManager.getInstance().requestDonate(() -> selectPayment = new GrandPrizeFestivalSelectPayment(cost, prizeId, productId), cost);
        }
    }

    @Override
    protected int unlockedColor() {
        return 0xFF2E7D32;
    }
}
