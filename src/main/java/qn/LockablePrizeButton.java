package qn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.prize_festival.fragments.GrandPrizeFestivalBuyConfirmFragment;
import com.telvinia.launcher.R;

import formatting.NumberFormatter;

/**
 * A price button (cash, GC, roubles): the price and its currency. A locked one (a prize after the
 * current one) shows its price greyed and does nothing.
 */
public abstract class LockablePrizeButton extends PrizeButton {
    public boolean locked;
    protected final TextView priceView;
    protected final ImageView currencyView;

    public LockablePrizeButton(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.grand_prize_festival_price_button, this, true);
        priceView = findViewById(R.id.text_view_price);
        currencyView = findViewById(R.id.image_view_currency);
    }

    @Override
    public void refresh() {
        priceView.setText(NumberFormatter.format(cost));
        setAlpha(locked ? 0.5f : 1f);
    }

    @Override
    public final void handleClick() {
        if (!locked) {
            buy();
        }
    }

    @Override
    public boolean hasClickAnimation() {
        return !locked;
    }

    @Override
    public int getBackgroundColor() {
        return locked ? 0xFF3A3A48 : unlockedColor();
    }

    protected abstract void buy();

    /**
     * Opens the buy confirmation of the price over the window (status 3 cash, 4 GC); its buy button
     * tells the engine (prizeFestival_clickTaskBtn), and it closes itself off the back stack.
     */
    protected void confirm(int status) {
        Bundle arguments = new Bundle();
        arguments.putInt("prizeCost", cost);
        arguments.putInt("prizeStatus", status);
        GrandPrizeFestivalBuyConfirmFragment fragment = new GrandPrizeFestivalBuyConfirmFragment();
        fragment.setArguments(arguments);
        NvUtil.getInstance().getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.hud_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected abstract int unlockedColor();
}
