/*
 * Shows the prize the player has just won: its name, its texture, and a rarity badge and shadow
 * tinted with the rarity's color. The constructor registers the screen, keeps the entry and then
 * inflates the layout and runs init, which fills every view from that entry before showing it. Two
 * separate buttons dismiss it, and both go through close, which unbinds the views and hides the
 * root.
 */
package com.telvinia.cr.events.summer_prizes.views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import registry.ScreenRegistry;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

import wp.PrizeEntry;

public class GrandSummerPrizesResult implements Screen, Closeable {
    private final PrizeEntry itemData;
    @BindView(R.id.sp_entry_image)
    private AppCompatImageView image;
    @BindView(R.id.sp_entry_rarity)
    private AppCompatImageView rarity;
    @BindView(R.id.sp_win_name)
    private AppCompatTextView winName;
    @BindView(R.id.sp_entry_shadow)
    private AppCompatImageView shadow;
    private ViewBinder binding;
    private View rootView;

    public GrandSummerPrizesResult(PrizeEntry item) {
        ScreenRegistry.INSTANCE.register(this);
        this.itemData = item;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Both bound ids simply dismiss the result; neither sends anything back.
     */
    @ClickHandler(value = {R.id.sp_modal_close_btn, R.id.sp_result_take_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_prizes_result;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // getPrizeRarity is used as a raw index into rarityColors, so a rarity outside that
        // array's range throws before anything is shown; rarity 1 picks rarityColors[1] for both
        // tints.
        final int rarityColor = GrandInventory.rarityColors[itemData.getPrizeRarity()];

        winName.setText(itemData.getPrizeName());
        rarity.setImageTintList(ColorStateList.valueOf(rarityColor));
        shadow.setImageTintList(ColorStateList.valueOf(rarityColor));
        ImageLoader.load(image, itemData.getPrizeTexture());

        ViewUtils.show(rootView);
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
        ViewUtils.hide(rootView);
    }
}
