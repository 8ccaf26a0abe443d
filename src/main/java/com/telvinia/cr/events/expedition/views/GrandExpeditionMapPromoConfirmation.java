/*
 * Confirmation dialog for buying a map promo, built by GrandExpeditionMapPromo with the offer's
 * values and a purchase callback. The constructor stores everything in final fields and inflates
 * and fills the layout at once, so the dialog appears as soon as it is created. The title is
 * wrapped in a localized sentence and reward rows with nothing to give are hidden. The buy button
 * closes the dialog before running the callback, while close and cancel only close it.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import ui.ViewUtils;

public class GrandExpeditionMapPromoConfirmation implements Screen, Closeable {

    @BindView(R.id.item_name_0) private AppCompatTextView titleView;
    @BindView(R.id.candies_price_text) private AppCompatTextView costView;


    @BindView(R.id.exp_keys) private AppCompatTextView keysView;
    @BindView(R.id.exp_keys_container)  private View keysContainer;

    @BindView(R.id.exp_energy) private AppCompatTextView energyView;
    @BindView(R.id.exp_energy_container) private View energyContainer;

    @BindView(R.id.exp_coins) private AppCompatTextView goldCoinsView;
    @BindView(R.id.exp_coins_container) private View goldCoinsContainer;

    @BindView(R.id.exp_level) private AppCompatTextView energyBoosterView;
    @BindView(R.id.exp_energy_booster_container) private View energyBoosterContainer;

    @BindView(R.id.exp_skin_name) private AppCompatTextView prizeView;
    @BindView(R.id.exp_skin_container)  private View prizeContainer;

    private ViewBinder binding;
    private View rootView;

    private final String title;
    private final int keys;
    private final int energy;
    private final int goldCoins;
    private final int boosterLevel;
    private final int costGC;
    private final String prizeName;
    /**
     * Purchase action supplied by the caller; it runs from the buy click after the dialog is
     * closed.
     */
    private final Runnable onBuy;

    public GrandExpeditionMapPromoConfirmation(String title, int keys, int energy, int goldCoins, int energyBooster,
                                               String prizeName, int costGC, Runnable onBuy) {
        // Unlike the promo screen, this dialog does not register with the EventBus; only its
        // constructor and its buttons drive it.
        ScreenRegistry.instance.register(this);

        this.title = title;
        this.keys = keys;
        this.energy = energy;
        this.goldCoins = goldCoins;
        this.boosterLevel = energyBooster;
        this.costGC = costGC;
        this.prizeName = prizeName;

        this.onBuy = onBuy;
        // Must come last, because init reads the fields assigned above.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_map_promo_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through to views below
        rootView.setOnTouchListener((v, e) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The title is passed as a format argument into the you_can_buy_1 string rather than shown
        // as is.
        titleView.setText(StringResources.getString(R.string.you_can_buy_1, title));
        costView.setText(NumberFormatter.format(costGC));

        keysView.setText(NumberFormatter.format(keys));
        energyView.setText(NumberFormatter.format(energy));
        goldCoinsView.setText(NumberFormatter.format(goldCoins));
        energyBoosterView.setText(String.valueOf(boosterLevel));
        prizeView.setText(prizeName);

        // Same rule as the promo screen: a row is hidden when its amount is zero or less, and the
        // prize row is hidden when the name is empty.
        keysContainer.setVisibility(keys <= 0 ? View.GONE : View.VISIBLE);
        energyContainer.setVisibility(energy <= 0 ? View.GONE : View.VISIBLE);
        goldCoinsContainer.setVisibility(goldCoins <= 0 ? View.GONE : View.VISIBLE);
        energyBoosterContainer.setVisibility(boosterLevel <= 0 ? View.GONE : View.VISIBLE);
        prizeContainer.setVisibility(prizeName.isEmpty() ? View.GONE : View.VISIBLE);

        ViewUtils.prepare(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.release(rootView);
    }

    /**
     * Closes before running the callback, so the dialog is already torn down even if the purchase
     * callback throws.
     */
    @ClickHandler(value = R.id.sb_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View v) {
        close();
        onBuy.run();
    }

    /**
     * The close and cancel buttons share this handler and dismiss without buying.
     */
    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }
}
