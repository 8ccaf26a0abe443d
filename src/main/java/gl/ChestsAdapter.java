package gl;

import android.view.View;
import android.widget.TextView;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.chests_gc.GrandChestsGC;
import com.telvinia.cr.events.chests_gc.views.ChestsGcBuyConfirmation;
import com.telvinia.cr.events.chests_gc.views.ChestsGcSelectPayment;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;

import hl.Chest;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import strings.StringResources;

/**
 * Fills the GC chests screen's three chest cells (GC given, price) from the chest list. A tapped
 * chest becomes the chosen case and its buy confirmation opens; confirming pays it: in the CIS
 * region through the payment methods (ChestsGcSelectPayment), elsewhere through the store's billing
 * (which, once paid, runs the screen's onSuccessBuy).
 */
public class ChestsAdapter {
    private final View[] chestViews;
    private final Consumer<Integer> onCaseSelected;
    /** The store billing of the last purchase outside the CIS region. */
    public ChestViewState viewState;
    /** The payment choice of the last purchase in the CIS region. */
    public ChestsGcSelectPayment paymentView;

    public ChestsAdapter(View chest0, View chest1, View chest2, Consumer<Integer> onCaseSelected) {
        this.chestViews = new View[] {chest0, chest1, chest2};
        this.onCaseSelected = onCaseSelected;
    }

    public void setChests(List<Chest> chests) {
        for (int i = 0; i < chestViews.length; i++) {
            View cell = chestViews[i];
            if (chests == null || i >= chests.size()) {
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            Chest chest = chests.get(i);
            cell.setVisibility(View.VISIBLE);
            ((TextView) cell.findViewById(R.id.chest_item_coins)).setText(NumberFormatter.format(chest.coinsGiven));
            ((TextView) cell.findViewById(R.id.chest_item_price)).setText(priceText(chest));
            cell.setOnClickListener(v -> onChestClick(chest));
        }
    }

    private static String priceText(Chest chest) {
        return NumberFormatter.format(chest.price) + " " + StringResources.getString(R.string.chests_gc_rub);
    }

    private void onChestClick(Chest chest) {
        onCaseSelected.accept(chest.id);
        new ChestsGcBuyConfirmation(chest, priceText(chest), () -> buy(chest));
    }

    private void buy(Chest chest) {
        GrandChestsGC screen = GrandChestsGC.getInstance();
        DonateHelper.callback = screen::onSuccessBuy;
        if (LocaleUtils.isEuRegion()) {
            viewState = ChestViewState.getInstance(NvUtil.getInstance().getActivity());
            viewState.buyCaseListener = screen::onSuccessBuy;
            viewState.purchase(chest.productId);
        } else {
            paymentView = new ChestsGcSelectPayment(chest.price, chest.id, chest.productId);
        }
    }
}
