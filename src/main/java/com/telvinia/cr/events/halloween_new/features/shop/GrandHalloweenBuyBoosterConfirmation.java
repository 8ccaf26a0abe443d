/*
 * Confirmation dialog for buying a booster: it fills name, description, image and price from the
 * given BoosterItem and shows the account balance fetched through DonateApi. The constructor sets
 * boosterItem and onBuy before calling init, because init reads boosterItem immediately. The
 * annotated view fields are filled by ViewBinder.bind, so they are null until that call returns.
 * Close, cancel and buy all dismiss the dialog; only buy then runs onBuy.
 */
package com.telvinia.cr.events.halloween_new.features.shop;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import items.BoosterItem;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;

public class GrandHalloweenBuyBoosterConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final BoosterItem boosterItem;
    private final Runnable onBuy;

    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;

    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;

    @BindView(R.id.text_view_desc)
    private AppCompatTextView textDesc;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    public GrandHalloweenBuyBoosterConfirmation(BoosterItem item, Runnable onBuy) {
        this.boosterItem = item;
        this.onBuy = onBuy;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        root.setOnTouchListener(GrandHalloweenBuyBoosterConfirmation::consumeTouch);

        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = b;

        // The price is the item's getGc amount passed through NumberFormatter; this line and the
        // ones after it rely on bind having filled the view fields.
        textPrice.setText(NumberFormatter.format(boosterItem.getGc()));
        textName.setText(boosterItem.getName());
        textDesc.setText(boosterItem.getDesc());
        ImageLoader.load(imageTexture, boosterItem.getTexture());

        // The balance text keeps its value from the layout until the request's callback delivers
        // the amount.
        ServiceLocator.get(DonateApi.class)
                .requestBalance(balance -> textBalance.setText(NumberFormatter.format(balance)));

        ViewUtils.show(root);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.remove(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_buy_booster_item_confirmation;
    }

    /**
     * The close and cancel handlers differ only in the view id they are bound to, and both just
     * dismiss.
     */
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.x_button_cancel)
    private void onCancelClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.x_button_buy)
    private void onBuyClick(View v) {
        close();
        if (onBuy != null) onBuy.run();
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

}
