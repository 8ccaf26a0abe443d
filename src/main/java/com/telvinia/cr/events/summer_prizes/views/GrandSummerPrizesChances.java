/*
 * Shows a modal that offers two ways to raise a prize chance, one priced in money and one in
 * donate currency, and hands the player's pick to GrandSummerPrizes.selectChance. The constructor
 * registers the screen, stores the prices and then inflates the layout and calls init, which binds
 * the annotated views and fills in both prices. Every button path ends in close, which unbinds the
 * views and hides the root.
 */
package com.telvinia.cr.events.summer_prizes.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.summer_prizes.GrandSummerPrizes;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import xp.ChancesVault;

public class GrandSummerPrizesChances implements Screen, Closeable {
    @BindView(R.id.sp_chances_money)
    public MaterialCardView moneyBtn;
    @BindView(R.id.sp_chances_money_price)
    public AppCompatTextView moneyPrice;
    @BindView(R.id.sp_chances_donate_price)
    public AppCompatTextView donatePrice;
    private final int increaseChanceDonatePrice;
    private final int increaseChanceMoneyPrice;
    private final ChancesVault onSelectChancesVault;
    private View rootView;
    private ViewBinder binding;

    /**
     * The fields are assigned before init is called because init reads both prices while the
     * constructor is still running.
     */
    public GrandSummerPrizesChances(int increaseChanceDonatePrice, int increaseChanceMoneyPrice, ChancesVault onSelectChancesVault) {
        ScreenRegistry.INSTANCE.register(this);
        this.increaseChanceDonatePrice = increaseChanceDonatePrice;
        this.increaseChanceMoneyPrice = increaseChanceMoneyPrice;
        this.onSelectChancesVault = onSelectChancesVault;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.sp_chances_money, R.id.sp_chances_donate}, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Any bound click that is not the donate button counts as the money choice.
        ChancesVault.ChanceType selectedType = view.getId() == R.id.sp_chances_donate ? ChancesVault.ChanceType.DONATE : ChancesVault.ChanceType.MONEY;
        onSelectChancesVault.onSelect(selectedType);
        close();
    }

    @ClickHandler(value = R.id.sp_modal_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_prizes_chances;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        moneyPrice.setText(NumberFormatter.format(increaseChanceMoneyPrice));
        donatePrice.setText(NumberFormatter.format(increaseChanceDonatePrice));
        // A money price of zero or below hides the whole money card, so only the donate option can
        // be picked; its price text is still set.
        if (increaseChanceMoneyPrice <= 0) moneyBtn.setVisibility(View.GONE);

        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even when init never got as far as creating the
        // binding.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }
}
