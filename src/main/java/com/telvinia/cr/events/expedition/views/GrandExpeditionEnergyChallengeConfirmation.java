/*
 * Shows a confirmation card with a title and up to five reward rows: keys, energy, gold coins,
 * booster level and a prize name. The constructor only registers with ScreenRegistry and the
 * EventBus and displays nothing. The card appears when the @Subscribe method show stores the
 * values and inflates a fresh layout, tearing down any card already up. init binds the views,
 * writes each value and hides rows with no reward. onDestroy unbinds the views and clears
 * rootView, so the next show starts fresh.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionEnergyGifts")
public class GrandExpeditionEnergyChallengeConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.item_name_0)
    private AppCompatTextView titleView;
    @BindView(R.id.exp_keys)
    private AppCompatTextView keysView;
    @BindView(R.id.exp_energy)
    private AppCompatTextView energyView;
    @BindView(R.id.exp_coins)
    private AppCompatTextView goldCoinsView;
    @BindView(R.id.exp_level)
    private AppCompatTextView energyBoosterView;
    @BindView(R.id.exp_skin_name)
    private AppCompatTextView prizeView;
    @BindView(R.id.exp_keys_container)
    private View keysContainer;
    @BindView(R.id.exp_energy_container)
    private View energyContainer;
    @BindView(R.id.exp_coins_container)
    private View goldCoinsContainer;
    @BindView(R.id.exp_energy_booster_container)
    private View energyBoosterContainer;
    @BindView(R.id.exp_skin_container)
    private View prizeContainer;

    /**
     * These hold the values from the last show call. init reads them instead of parameters, so
     * they must be set before init runs.
     */
    private String title;
    private int keys;
    private int energy;
    private int goldCoins;
    private int boosterLevel;
    private String prizeName;

    public GrandExpeditionEnergyChallengeConfirmation() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.instance().register(this);
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.nl_coins_purchase_btn_close_btn)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Subscribe
    private void show(String title, int keys, int energy, int goldCoins, int boosterLevel, String prizeName) {
        this.title = title;
        this.keys = keys;
        this.energy = energy;
        this.goldCoins = goldCoins;
        this.boosterLevel = boosterLevel;
        this.prizeName = prizeName;
        // A card already on screen is destroyed first, so repeated show calls replace it instead
        // of stacking a second view.
        if (rootView != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_energy_challenge_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandExpeditionEnergyChallengeConfirmation::consumeTouchEvent);
        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        titleView.setText(title);
        // Counts go through NumberFormatter, while the booster level below is shown as a plain
        // number.
        keysView.setText(NumberFormatter.format(keys));
        energyView.setText(NumberFormatter.format(energy));
        goldCoinsView.setText(NumberFormatter.format(goldCoins));
        energyBoosterView.setText(String.valueOf(boosterLevel));
        prizeView.setText(prizeName);
        // Each amount row is visible only for a positive value. For example, keys 0 and energy 150
        // hide the keys row and show the energy row. A negative amount is hidden like zero.
        keysContainer.setVisibility(keys > 0 ? View.VISIBLE : View.GONE);
        energyContainer.setVisibility(energy > 0 ? View.VISIBLE : View.GONE);
        goldCoinsContainer.setVisibility(goldCoins > 0 ? View.VISIBLE : View.GONE);
        energyBoosterContainer.setVisibility(boosterLevel > 0 ? View.VISIBLE : View.GONE);
        // prizeName must not be null here because isEmpty is called on it. An empty name hides the
        // prize row.
        prizeContainer.setVisibility(prizeName.isEmpty() ? View.GONE : View.VISIBLE);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Clearing binding stops a second onDestroy from unbinding twice.
            binding = null;
        }
        ViewUtils.release(rootView);
        // A null rootView tells show that no card is up, so after close the next show skips the
        // teardown step.
        rootView = null;
    }
}
