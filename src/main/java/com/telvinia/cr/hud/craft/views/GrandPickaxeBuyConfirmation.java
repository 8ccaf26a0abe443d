/*
 * Shows a buy confirmation for a shop item: its icon, name, rarity tint, formatted price and how
 * long it lasts. The constructor stores the item and callback, registers the screen with
 * ScreenRegistry and runs init to bind and fill the views. The take button runs the callback and
 * then closes, and the cancel button only closes. Closing unbinds and detaches the root.
 */
package com.telvinia.cr.hud.craft.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import strings.StringResources;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import up.ShopItem;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

public class GrandPickaxeBuyConfirmation implements Screen, Closeable {

    @BindView(R.id.item_rarity)
    public View rarity;

    @BindView(R.id.item_name)
    public TextView name;

    @BindView(R.id.item_count)
    public TextView count;

    @BindView(R.id.i_slot_image)
    public AppCompatImageView image;

    @BindView(R.id.slot_view)
    public View slotView;

    @BindView(R.id.item_price)
    public TextView price;

    private final ShopItem resultItem;
    private View rootView;
    private ViewBinder binding;
    private final Runnable callback;

    public GrandPickaxeBuyConfirmation(ShopItem item, Runnable callback) {
        this.resultItem = item;
        this.callback = callback;
        // Registration happens before init, so the screen is already in the registry while its
        // views are being built.
        ScreenRegistry.instance.register(this);
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consume(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views beneath.
    private static boolean consume(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * These handlers set a cooldown but no click animation.
     */
    @ClickHandler(value = R.id.pickaxe_cancel_btn, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.pickaxe_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The purchase callback runs before close, so the action fires before the views unbind.
        callback.run();
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pickaxe_shop_confirmation;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(5));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        ImageLoader.load(this.image, resultItem.getTexture());
        this.name.setText(resultItem.getName());
        // The tint comes from GrandInventory.rarityColors indexed by rarity, so the rarity must
        // lie within that array.
        this.rarity.setBackgroundTintList(ColorStateList.valueOf(
                GrandInventory.rarityColors[resultItem.getRarity()]));
        this.slotView.setBackgroundResource(R.drawable.inventory_slot);

        // The price goes through NumberFormatter, and the count label is reused below to show a
        // duration instead of a quantity.
        this.price.setText(NumberFormatter.format(resultItem.getPrice()));

        // Zero days means the item never expires.
        if (resultItem.getDays() == 0) {
            this.count.setText(StringResources.get(R.string.arena_items_permanent));
        } else {
            // Any nonzero day count is passed to TimeFormatter with the DAYS unit.
            this.count.setText(TimeFormatter.format(resultItem.getDays(), TimeFormatter.Unit.DAYS));
        }

        ViewUtils.attach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Unbinding precedes detaching, and it is skipped when no binder was stored.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
