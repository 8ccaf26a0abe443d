/*
 * Popup that shows the item won on the roulette, with its name, rarity colour and image, and
 * reports the player's confirmation back to the caller. The constructor stores the item and
 * listener, registers the screen and then calls init. init binds the views, shows the root and
 * fills it from the item. The take button calls the listener's confirm before closing. close
 * unbinds the views and removes the root.
 */
package com.telvinia.cr.events.anniversary.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import touch.ConsumeTouchListener;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import models.RewardItem;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandAnniversaryRouletteResult implements Screen, Closeable {
    @BindView(R.id.item_name)
    private AppCompatTextView titleView;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView imageView;
    @BindView(R.id.item_rarity)
    private View rarityView;
    private final RewardItem resultItem;
    private final ConfirmationListener onConfirmationListener;
    private ViewBinder binding;
    private View rootView;

    public GrandAnniversaryRouletteResult(RewardItem item, ConfirmationListener listener) {
        this.resultItem = item;
        this.onConfirmationListener = listener;
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.get_prize_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // confirm is called while the popup is still shown; close runs only after confirm returns.
        onConfirmationListener.confirm();
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_roulette_result_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(6));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        ViewUtils.show(rootView);
        titleView.setText(resultItem.name);
        // rarity is used directly as an index into GrandInventory.rarityColors, so it must be
        // within that array's range. For example, rarity 2 picks the third colour, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[resultItem.rarity]));
        // The image is loaded by the item's textureName, after the title and rarity tint are set.
        ImageLoader.load(imageView, resultItem.textureName);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    /**
     * Returns true for every touch, since handleTouch never checks its input.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
