/*
 * Shows a server-driven popup with an energy progress bar, a price and a break button, backed by
 * one shared static instance. The RPC entry points show, update and hide store four values in
 * fields. Show also inflates a fresh view through init, which sets isShow, and update repaints
 * only while isShow is true. Pressing break, when allowed, opens
 * GrandHalloweenPiggyBankConfirmation, whose buy callback logs an analytics event. Closing from
 * the close button or from the hide RPC unbinds the views and detaches the root.
 */
package com.telvinia.cr.events.halloween_new;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.halloween_new.views.HalloweenPiggyBankProgressView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenEnergyBank")
public class GrandHalloweenPiggyBank implements Screen, Closeable {

    private static GrandHalloweenPiggyBank instance;

    @BindView(R.id.progress_view) private HalloweenPiggyBankProgressView progressView;
    @BindView(R.id.text_view_energy) private AppCompatTextView textEnergy;
    @BindView(R.id.text_view_max) private AppCompatTextView textMax;
    @BindView(R.id.text_view_price) private AppCompatTextView textPrice;
    @BindView(R.id.text_view_hint) private AppCompatTextView textHint;

    @BindView(R.id.btn_break) private MaterialCardView btnBreak;
    @BindView(R.id.image_view_btn_break) private AppCompatImageView imageBtnBreak;
    @AnimRes(R.anim.btn_click) private Animation btnAnimClick;

    private View rootView;
    /**
     * Set true in init and false in onDestroy. It lets RPC updates that arrive before show or
     * after close change only the stored values, never the views.
     */
    private boolean isShow = false;
    private ViewBinder binding;
    private boolean canBreak;
    private int energy;
    private int maxEnergy;
    private int gc;

    public static void trackBuyEnergyBank() {
        logBuyEnergyBank();
    }

    // Swallows every touch so it doesn't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return alwaysConsume(v, e);
    }

    private static boolean alwaysConsume(View v, MotionEvent e) {
        return true;
    }

    private static void logBuyEnergyBank() {
        Analytics.logEvent("halloween_buyEnergyBank");
    }

    /**
     * Creates the instance lazily on the first call. The constructor also assigns instance, so any
     * later explicit new replaces the one returned here.
     */
    public static GrandHalloweenPiggyBank getInstance() {
        if (instance == null) {
            instance = new GrandHalloweenPiggyBank();
        }
        return instance;
    }

    @ClickHandler(value = R.id.btn_close, anim = 2130771986, cooldown = 1000)
    private void onBtnClose(View v) {
        close();
    }

    @ClickHandler(value = R.id.btn_break, cooldown = 1000)
    private void onBtnBreak(View v) {
        // When breaking is not allowed, the click does nothing, not even the press animation. The
        // greyed button and the visible hint set in update are the only feedback.
        if (!canBreak) {
            return;
        }
        v.startAnimation(btnAnimClick);
        // The confirmation appears at once because its constructor inflates and attaches its own
        // view. It is given maxEnergy and gc, not the current energy.
        new GrandHalloweenPiggyBankConfirmation(maxEnergy, gc, () -> trackBuyEnergyBank());
    }

    public GrandHalloweenPiggyBank() {
        instance = this;
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(int energy, int maxEnergy, boolean canBreak, int gc) {
        this.energy = energy;
        this.maxEnergy = maxEnergy;
        this.canBreak = canBreak;
        this.gc = gc;
        if (isShow) {
            onDestroy();
        }
        // Init must run before update, because it sets isShow and binds the views that update
        // writes to.
        init(ViewUtils.inflate(getLayoutId()));
        update();
    }

    private void update() {
        if (!isShow) {
            return;
        }
        textEnergy.setText(energy + "");
        textMax.setText(StringResources.format(R.string.hw_piggy_bank_max, maxEnergy));
        textPrice.setText(NumberFormatter.format(gc));
        progressView.progress = energy;
        progressView.max = maxEnergy;
        progressView.invalidate();
        // The hint hides exactly when breaking is allowed. The card colour and the image switch
        // together, so the button never shows a mixed state.
        if (canBreak) {
            textHint.setVisibility(View.GONE);
            btnBreak.setCardBackgroundColor(0xFFFFDE79);
            imageBtnBreak.setImageResource(R.drawable.nloto_gold_btn);
        } else {
            textHint.setVisibility(View.VISIBLE);
            btnBreak.setCardBackgroundColor(0xFF5E5E5E);
            imageBtnBreak.setImageResource(R.drawable.btn_inactive_bg);
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_piggy_bank;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        ViewUtils.attach(rootView);
    }

    /**
     * Integer division truncates: energy 37 of max 150 gives 3700 / 150 = 24. A zero max returns 0
     * instead of throwing. The product is an int, so it is exact only while energy * 100 fits in
     * int range.
     */
    public int getPercent() {
        if (maxEnergy == 0) {
            return 0;
        }
        return energy * 100 / maxEnergy;
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Subscribe
    private void update(int energy, int maxEnergy, boolean canBreak, int gc) {
        this.energy = energy;
        this.maxEnergy = maxEnergy;
        this.canBreak = canBreak;
        this.gc = gc;
        update();
    }

    @Subscribe
    private void hide() {
        close();
    }

}
