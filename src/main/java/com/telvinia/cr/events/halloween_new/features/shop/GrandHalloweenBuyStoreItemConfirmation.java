/*
 * Confirmation dialog for buying a store item, where the price comes from StoreItem.getPrice. The
 * balance is read directly from GrandHalloween's getPumpkins rather than requested from DonateApi.
 * The constructor sets the item and callback, then init binds the annotated views and fills them.
 * Cancel and close only dismiss; buy dismisses and then runs onBuy.
 */
package com.telvinia.cr.events.halloween_new.features.shop;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import models.StoreItem;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

public class GrandHalloweenBuyStoreItemConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final StoreItem storeItem;
    private final Runnable onBuy;

    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;

    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    public GrandHalloweenBuyStoreItemConfirmation(StoreItem item, Runnable onBuy) {
        this.storeItem = item;
        this.onBuy = onBuy;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        root.setOnTouchListener(GrandHalloweenBuyStoreItemConfirmation::consumeTouch);

        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = b;

        // Both amounts are set synchronously here, so the balance shows the pumpkin count at the
        // moment the dialog opens and is not refreshed while it stays up.
        textPrice.setText(NumberFormatter.format(storeItem.getPrice()));
        textBalance.setText(NumberFormatter.format(GrandHalloween.getInstance().getPumpkins()));

        // Texture and name are set after the amounts; the order has no effect, since all four
        // views are already bound.
        ImageLoader.load(imageTexture, storeItem.getTexture());
        textName.setText(storeItem.getName());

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
        return R.layout.grand_halloween_buy_store_item_confirmation;
    }

    /**
     * Close and cancel differ only in their bound view id, and neither runs onBuy.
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
        // close runs before onBuy, so the dialog is already removed when the purchase callback
        // starts; a null onBuy makes buy act as cancel.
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
