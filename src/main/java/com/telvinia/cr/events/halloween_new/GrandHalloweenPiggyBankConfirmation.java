/*
 * Confirmation popup for the energy bank that appears as soon as it is constructed. The
 * constructor stores energy, gc and the callback, then calls init. Init binds the views, fills the
 * energy and price texts, requests the balance and attaches the root. The GC button closes the
 * popup and then runs the callback; the close and cancel buttons only close it.
 */
package com.telvinia.cr.events.halloween_new;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandHalloweenPiggyBankConfirmation implements Screen, Closeable {

    @BindView(R.id.text_view_energy) private AppCompatTextView textEnergy;
    @BindView(R.id.text_view_balance) private AppCompatTextView textBalance;
    @BindView(R.id.text_view_price) private AppCompatTextView textPrice;

    /**
     * Assigned in the constructor before init, which reads both to fill the texts.
     */
    private int energy = 0;
    private int gc = 0;
    private Runnable onBuy;

    private View rootView;
    private ViewBinder binding;

    // Swallows every touch so it doesn't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return alwaysConsume(v, e);
    }

    private static boolean alwaysConsume(View v, MotionEvent e) {
        return true;
    }

    public GrandHalloweenPiggyBankConfirmation(int energy, int gc, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.energy = energy;
        this.gc = gc;
        this.onBuy = onBuy;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_hospital, anim = 2130771986, cooldown = 1000)
    private void onGCBtnClick(View v) {
        // Closes first, so the callback runs after this popup is unbound and detached. A null
        // callback just closes.
        close();
        if (onBuy != null) {
            onBuy.run();
        }
    }

    @ClickHandler(value = R.id.btn_close, anim = 2130771986, cooldown = 1000)
    private void onCloseClick(View v) {
        close();
    }

    /**
     * Called when the asynchronous balance request answers. Until then the balance text keeps
     * whatever the layout gives it.
     */
    private void applyBalance(Integer balance) {
        textBalance.setText(NumberFormatter.format(balance));
    }

    @ClickHandler(value = R.id.btn_cancel, anim = 2130771986, cooldown = 1000)
    private void onCancelClick(View v) {
        close();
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
        return R.layout.grand_halloween_piggy_bank_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // These texts can be set only after bind has filled the @BindView fields.
        textEnergy.setText(energy + "");
        textPrice.setText(NumberFormatter.format(gc));
        ServiceLocator.get(DonateApi.class).requestBalance((balance) -> applyBalance(balance));
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
