/*
 * Shows a confirmation card for one prize. init fills in the title, formatted price, rarity tint,
 * name, background and currency images and item texture, using the PrizeItem and the two image ids
 * passed in. Tapping take or cancel first tears the screen down and then calls onTakeToInventory
 * or onDismiss on the listener. Unlike the other pirate screens here, it is not registered with
 * ScreenRegistry and does not implement Closeable.
 */
package com.telvinia.cr.events.pirates.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import items.PrizeItem;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandPiratesBuyConfirmation implements Screen {
    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.item_name)
    private AppCompatTextView name;
    @BindView(R.id.bp_bg)
    private AppCompatImageView backIcon;
    @BindView(R.id.price_icon)
    private AppCompatImageView currencyIcon;

    /**
     * Public, unlike the other bound views, so code outside this class can reach the price and
     * title text.
     */
    @BindView(R.id.price_text)
    public AppCompatTextView priceView;
    @BindView(R.id.bp_title)
    public AppCompatTextView prizeTitleView;

    private final PrizeItem itemData;
    private final ConfirmationListener onConfirmationListener;
    /**
     * Image resource ids passed straight to setImageResource for the back image and the currency
     * icon.
     */
    private final int background;
    private final int icon;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesBuyConfirmation(PrizeItem itemData, ConfirmationListener onConfirmationListener,
                                       int background, int icon) {
        this.itemData = itemData;
        this.onConfirmationListener = onConfirmationListener;
        this.background = background;
        this.icon = icon;

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        rootView.setOnTouchListener((v, event) -> true);

        // The binder comes from FragmentBinder for this root, and that same binder then wires this
        // object's fields and click handlers.
        ViewBinder binding = FragmentBinder.bind(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The item title fills both the header and the name field.
        prizeTitleView.setText(itemData.getTitle());
        priceView.setText(NumberFormatter.format(itemData.getPrice()));
        // The rarity value is used directly as a colour int for the tint.
        rarity.setBackgroundTintList(ColorStateList.valueOf(itemData.getRarity()));
        name.setText(itemData.getTitle());

        backIcon.setImageResource(background);
        currencyIcon.setImageResource(icon);

        // The item image is loaded by texture name through ImageLoader, not from a resource id.
        ImageLoader.load(image, itemData.getTextureName());
    }

    @ClickHandler(value = {R.id.bp_take_inv, R.id.bp_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Teardown runs before the callback, so the listener acts after this view is unbound and
        // detached.
        onDestroy();

        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onTakeToInventory();
        } else {
            onConfirmationListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
