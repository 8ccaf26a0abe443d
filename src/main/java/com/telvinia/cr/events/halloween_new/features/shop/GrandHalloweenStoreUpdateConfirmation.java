/*
 * Shows a modal asking the player to confirm a paid refresh, with the price and the player's
 * current balance. Constructing the object is enough to show it: the constructor inflates the
 * layout, and init binds the fields, fills in the price, asks for the balance and attaches the
 * view. Every button ends in close, which unbinds and detaches the view. Only the buy button then
 * runs the supplied callback.
 */
package com.telvinia.cr.events.halloween_new.features.shop;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandHalloweenStoreUpdateConfirmation implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    private final int priceGC;
    private final Runnable onUpdate;

    /** UI fields */

    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    /**
     * priceGC is stored before init runs because init formats it into the price label; onUpdate
     * may be null.
     */
    public GrandHalloweenStoreUpdateConfirmation(int priceGC, Runnable onUpdate) {
        this.priceGC = priceGC;
        this.onUpdate = onUpdate;

        View view = ViewUtils.inflate(getLayoutId());

        init(view);
    }

    @ClickHandler(value = R.id.btn_buy,
            anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onBuyClick(View view) {
        // The dialog is detached before onUpdate runs, so the callback always finds it already
        // closed.
        close();
        if (onUpdate != null) {
            onUpdate.run();
        }
    }

    @ClickHandler(value = R.id.btn_cancel,
            anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onCancelClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_close,
            anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onCloseClick(View view) {
        close();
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
    public void init(View view) {
        rootView =  view;
        rootView.setOnTouchListener(GrandHalloweenStoreUpdateConfirmation::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        Activity activity = NvUtil.getInstance().getActivity();
        // Binding must come before the text updates below, since textPrice and textBalance are
        // only filled in by this call.
        viewBinder.bind(activity, this, rootView);

        this.binding = viewBinder;

        textPrice.setText(NumberFormatter.format(priceGC));

        DonateApi donateApi = ServiceLocator.get(DonateApi.class);
        // The balance arrives later through the callback; until then the balance label keeps
        // whatever the layout shows.
        donateApi.getBalance(integer -> updateBalance(this, integer));

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    // Swallows every touch so it does not reach the views underneath
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_store_update_confirmation;
    }

    /**
     * Formats the balance with the same formatter as the price, so both labels read alike.
     */
    private static void updateBalance(GrandHalloweenStoreUpdateConfirmation screen, Integer balance) {
        AppCompatTextView textView = screen.textBalance;

        textView.setText(NumberFormatter.format(balance));
    }
}
