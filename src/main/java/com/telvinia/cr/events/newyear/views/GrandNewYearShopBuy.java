/*
 * Purchase confirmation for one shop item. The constructor stores the item's name, texture,
 * rarity, price and a buy callback, then init binds the layout and fills the preview: both name
 * views get the same name, the price is formatted, the rarity picks a tint from
 * GrandInventory.rarityColors and ImageLoader fetches the image. Buying closes the screen first
 * and only then runs the callback, while close and cancel only close.
 */
package com.telvinia.cr.events.newyear.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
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

import inject.BindView;

import click.ClickHandler;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandNewYearShopBuy implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    private final String name;
    private final int price;
    private final String texture;
    private final Runnable onBuy;
    /**
     * Index into GrandInventory.rarityColors; a value outside that array's bounds throws
     * ArrayIndexOutOfBoundsException in init, which runs from the constructor, so construction
     * fails before the view is shown.
     */
    private final int rarity;
    @BindView(R.id.candies_price_text) private AppCompatTextView priceView;
    @BindView(R.id.item_rarity) private View rarityView;
    @BindView(R.id.i_slot_image) private AppCompatImageView itemImage;
    @BindView(R.id.item_name) private AppCompatTextView itemName;
    /**
     * Second name label; init writes the same name into it and into itemName.
     */
    @BindView(R.id.item_name_0) private AppCompatTextView itemName0;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearShopBuy(String name, String texture, int rarity, int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
        this.price = price;
        this.onBuy = onBuy;
        init(ViewUtils.inflate(getLayoutId()));
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {return true;}

    //#################################################################
    //# (GrandNewYearShopBuy) click handlers
    //#################################################################

    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.sb_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // close runs before the callback, so by the time onBuy runs this screen's views have
        // already been unbound and released.
        close();
        onBuy.run();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNewYearShopBuy::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        itemName0.setText(name);
        itemName.setText(name);
        priceView.setText(NumberFormatter.format(price));
        // For rarity 2 the tint is rarityColors[2], wrapped in a single-color ColorStateList so
        // every state of the rarity view gets that same color.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
        ImageLoader.load(itemImage, texture);
        ViewUtils.show(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_shop_buy_confirmation;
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
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.release(rootView);
    }
}
