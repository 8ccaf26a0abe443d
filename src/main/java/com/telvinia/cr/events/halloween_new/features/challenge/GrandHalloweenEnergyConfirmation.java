/*
 * Shows a confirmation popup that lists the amounts a Halloween energy challenge gives. It is
 * driven by event-bus calls in the halloweenEnergyGifts namespace. The constructor registers the
 * instance with the screen registry and the event bus. show stores its six arguments in fields,
 * tears down any earlier view, then inflates and binds a new one. init reads those fields to fill
 * the bound text views and hides each row whose amount is zero or less, or whose prize name is
 * empty.
 */
package com.telvinia.cr.events.halloween_new.features.challenge;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "halloweenEnergyGifts")
public class GrandHalloweenEnergyConfirmation implements Screen, Closeable {
    /**
     * Set in init and released in onDestroy; it stays null until the first show, which is why
     * onDestroy checks it before unbinding.
     */
    private ViewBinder binding;
    private View rootView;
    private String title;
    private int lockpicks;
    private int energy;
    private int pumpkins;
    private int boosterLevel;
    private String prizeName;

    public GrandHalloweenEnergyConfirmation() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_energy_challenge_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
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

        ViewUtils.detach(rootView);
    }

    /**
     * The fields must be set before init runs, because init reads them rather than taking
     * arguments. onDestroy runs in between so the previous binding is released and the previous
     * view detached before a new one is inflated, letting a second call replace the popup.
     */
    @Subscribe
    private void show(String title, int lockpicks, int energy, int pumpkins, int boosterLevel, String prizeName) {
        this.title = title;
        this.lockpicks = lockpicks;
        this.energy = energy;
        this.pumpkins = pumpkins;
        this.boosterLevel = boosterLevel;
        this.prizeName = prizeName;

        onDestroy();
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new ConsumeTouchListener(4));

        final ViewBinder binding = new ViewBinder();

        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        this.titleView.setText(this.title);
        // Amounts go through NumberFormatter, but the booster level below is shown as a plain
        // integer via String.valueOf.
        this.keysView.setText(NumberFormatter.format(this.lockpicks));
        this.energyView.setText(NumberFormatter.format(this.energy));
        this.goldCoinsView.setText(NumberFormatter.format(this.pumpkins));
        this.energyBoosterView.setText(String.valueOf(this.boosterLevel));
        this.prizeView.setText(this.prizeName);

        // Each row shows only for a positive amount: lockpicks 0 hides the keys row while energy 5
        // shows the energy row. prizeName must not be null, since isEmpty is called on it.
        keysContainer.setVisibility(lockpicks > 0 ? View.VISIBLE : View.GONE);
        energyContainer.setVisibility(energy > 0 ? View.VISIBLE : View.GONE);
        goldCoinsContainer.setVisibility(pumpkins > 0 ? View.VISIBLE : View.GONE);
        energyBoosterContainer.setVisibility(boosterLevel > 0 ? View.VISIBLE : View.GONE);
        prizeContainer.setVisibility(prizeName.isEmpty() ? View.GONE : View.VISIBLE);

        ViewUtils.attach(this.rootView);
    }

    private void showSample() {
        show("Title", 100, 101, 102, 103, "Name");
    }

    public static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    /**
     * These views are filled in by binding.bind inside init and are read only there.
     */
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
     * Goes through close, so the button and the Closeable interface share one teardown path.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.exp_close)
    private void onCloseBtnClick(View view) {
        close();
    }
}
