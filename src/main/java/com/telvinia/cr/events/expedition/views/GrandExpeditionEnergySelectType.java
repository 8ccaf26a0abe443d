/*
 * Lets the player choose between watching an ad and buying energy. The constructor registers with
 * ScreenRegistry and the EventBus and shows the screen at once. init binds the views and reports
 * an analytics event for the top-up data. The prices arrive later through the @Subscribe method
 * setData, which stores the default amount and price, styles the ad card for the offered reward
 * and sets isInitialized. Until then the buy button only shows a wait toast. Afterwards it opens
 * GrandExpeditionEnergyBuy with the stored values.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import toast.ToastHelper;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.family.TimerTickRunnable;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionEnergy")
public class GrandExpeditionEnergySelectType implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.expedition_watch_ad)
    private MaterialCardView watchAdView;
    @BindView(R.id.expedition_watch_ad_bg)
    private AppCompatImageView watchAdBgView;
    @BindView(R.id.expedition_watch_ad_container)
    private View watchAdContainerView;
    @BindView(R.id.expedition_energy_reward_container)
    private View energyRewardContainerView;
    @BindView(R.id.expedition_energy_reward)
    private AppCompatTextView energyRewardView;

    /**
     * Both are 0 until setData runs, so they are only trusted once isInitialized is true.
     */
    private int energyPrice;
    private int energyDefault;
    /**
     * Acts as the gate between the screen appearing and its data arriving. It is never reset, so
     * once set it stays true for this instance.
     */
    private boolean isInitialized = false;


    public GrandExpeditionEnergySelectType() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.instance().register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.nl_black_btn)
    private void onCloseBtnClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.expedition_watch_ad)
    private void onWatchBtnClick(View v) {
        Analytics.track("expedition_buyEnergyAd");
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.expedition_buy_container)
    private void onBuyBtnClick(View v) {
        // Blocks a purchase made with the zero defaults before setData has delivered real values.
        if (!isInitialized) {
            ToastHelper.showToast(R.string.wait_data);
            return;
        }
        // Uses the default amount and price from the most recent setData call.
        new GrandExpeditionEnergyBuy(energyDefault, energyPrice, new TimerTickRunnable(this, 6));
    }

    @Subscribe
    private void setData(int energyDefault, int energyPrice, int energyReward) {
        this.energyDefault = energyDefault;
        this.energyPrice = energyPrice;
        // The reward is shown with a leading plus, for example 50 becomes "+50" after
        // NumberFormatter.
        if (energyRewardView != null) energyRewardView.setText("+" + NumberFormatter.format(energyReward));
        // A reward of zero or less greys out the ad card with a gray background and button image,
        // a hidden amount and 40% opacity. A positive reward restores the white background, silver
        // image, visible amount and full opacity. Both branches set all four properties, so the
        // result does not depend on an earlier call.
        if (energyReward <= 0) {
            watchAdView.setCardBackgroundColor(0xFF5E5E5E);
            watchAdBgView.setImageResource(R.drawable.nloto_gray_btn);
            energyRewardContainerView.setVisibility(View.GONE);
            watchAdContainerView.setAlpha(0.4f);
        } else {
            watchAdView.setCardBackgroundColor(0xFFFFFFFF);
            watchAdBgView.setImageResource(R.drawable.nloto_silver_btn);
            energyRewardContainerView.setVisibility(View.VISIBLE);
            watchAdContainerView.setAlpha(1f);
        }
        // Set last, so the buy button stays blocked until both prices are stored.
        isInitialized = true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_energy_select_type;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandExpeditionEnergySelectType::consumeTouchEvent);
        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        Analytics.track("expedition_getEnergyTopUpData");
        // The ad card starts out visible, before any data has decided its styling.
        watchAdView.setVisibility(View.VISIBLE);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
