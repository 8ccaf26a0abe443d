/*
 * Shows a confirmation dialog for one item. The constructor registers the screen, stores the item
 * and callback, inflates the layout and runs init. init binds the annotated views, fills in the
 * title, price and rarity tint, loads the texture and shows the root. The buy button hides the
 * dialog and then runs the callback, while the two close buttons only hide it; close and onDestroy
 * share one teardown.
 */
package com.telvinia.cr.events.zombie.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

import yl.ShopItem;

public class GrandZombieShopBuy implements Screen, Closeable {

    @BindView(R.id.i_slot_image)
    private AppCompatImageView itemImage;
    @BindView(R.id.item_name_0)
    private AppCompatTextView itemName0;
    @BindView(R.id.item_name)
    private AppCompatTextView itemName;
    @BindView(R.id.item_rarity)
    private View rarityView;
    @BindView(R.id.ny_candies_price_container)
    private View candiesPriceContainer;
    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;
    @BindView(R.id.gc_price_text)
    private AppCompatTextView gcPriceView;
    private final Runnable onBuy;
    private ViewBinder binding;
    private View rootView;
    private final ShopItem item;

    public GrandZombieShopBuy(ShopItem item, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.item = item;
        this.onBuy = onBuy;

        // init reads item at once, so both fields must be assigned before this call; the dialog is
        // already shown when the constructor returns.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so nothing behind the dialog receives it
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.new_year_buy_btn})
    private void onBuyBtnClick(View view) {
        // Teardown comes first, so the callback runs with this dialog already hidden and unbound.
        close();
        onBuy.run();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.buy_btn2, R.id.new_year_close_btn})
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_shop_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new touch.ConsumeTouchListener(12));

        final ViewBinder binding = new ViewBinder();
        // The annotated fields are read just below, so this binding step has to come before any of
        // them is used.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        itemName0.setText(item.title);
        itemName.setText(item.title);
        // The price row shows only for a positive price: 150 makes it VISIBLE, while 0 or less
        // makes it GONE so it takes no space; the text is set either way.
        candiesPriceContainer.setVisibility(item.potionsPrice > 0 ? View.VISIBLE : View.GONE);
        candiesPriceView.setText(NumberFormatter.format(item.potionsPrice));
        // item.rarity indexes rarityColors directly, so it must lie within that array's bounds or
        // this line throws; the chosen colour becomes a single-state tint for the rarity view.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));

        ImageLoader.load(itemImage, item.texture);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never reached its assignment; the view is hidden
        // regardless.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }
}
