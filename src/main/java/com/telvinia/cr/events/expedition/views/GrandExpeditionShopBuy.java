/*
 * Confirmation dialog for buying one expedition shop item. The caller passes the ShopItem and a
 * purchase callback, and the constructor shows the layout at once. init fills both name texts, the
 * gold coin price, a rarity tint and the item image. Buying closes the dialog and then runs the
 * callback, while the close and cancel buttons only close it.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import models.ShopItem;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandExpeditionShopBuy implements Screen, Closeable {

    @BindView(R.id.item_name_0) private AppCompatTextView itemName0;
    @BindView(R.id.item_name) private AppCompatTextView itemName;
    @BindView(R.id.item_rarity) private View rarityView;
    @BindView(R.id.i_slot_image) private AppCompatImageView itemImage;

    @BindView(R.id.ny_gc_price_container) private View gcPriceContainer;
    @BindView(R.id.gc_price_text) private AppCompatTextView gcPriceView;

    @BindView(R.id.ny_candies_price_container) private View candiesPriceContainer;
    @BindView(R.id.candies_price_text) private AppCompatTextView candiesPriceView;

    private ViewBinder binding;
    private View rootView;

    /**
     * Read only in init. The item's rarity must be a valid index into GrandInventory.rarityColors,
     * or init throws.
     */
    private final ShopItem item;

    private final Runnable onBuy;

    public GrandExpeditionShopBuy(ShopItem item, Runnable onBuy) {
        ScreenRegistry.instance.register(this);

        this.item = item;
        this.onBuy = onBuy;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_shop_buy_confirmation;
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

        itemName0.setText(item.title);
        itemName.setText(item.title);

        // The gold coin row shows only for a positive price, so a price of 0 hides it, though its
        // text is still set.
        gcPriceContainer.setVisibility(item.goldCoinsPrice > 0 ? View.VISIBLE : View.GONE);
        gcPriceView.setText(NumberFormatter.format(item.goldCoinsPrice));

        // The rarity index picks a color from the shared table, which is applied as a background
        // tint on the rarity view.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));

        // ImageLoader loads the image from the item's texture value.
        ImageLoader.load(itemImage, item.texture);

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

    @ClickHandler(value = R.id.sb_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View v) {
        // Closing before the callback means the dialog is gone even if the purchase action throws.
        close();
        onBuy.run();
    }

    /**
     * Close and cancel share this handler and never run the callback.
     */
    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }
}
