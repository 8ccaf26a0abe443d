/*
 * Shows a read-only card for one prize: its name, its texture loaded into the image view, and a
 * rarity badge and shadow tinted with the rarity's color. The constructor registers the screen,
 * keeps the entry and then inflates and initialises the layout, with init last because it reads
 * that entry. The close button is the only action, and it hides the card again.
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

public class GrandSummerPrizesItemInfo implements Screen, Closeable {
    private final PrizeEntry itemData;
    @BindView(R.id.sp_entry_image)
    private AppCompatImageView image;
    @BindView(R.id.sp_entry_rarity)
    private AppCompatImageView rarity;
    @BindView(R.id.sp_win_name)
    private AppCompatTextView winName;
    @BindView(R.id.sp_entry_shadow)
    private AppCompatImageView shadow;
    private View rootView;
    private ViewBinder binding;

    public GrandSummerPrizesItemInfo(PrizeEntry item) {
        ScreenRegistry.INSTANCE.register(this);
        this.itemData = item;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.sp_modal_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_prizes_item_info;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // The prize rarity is used directly as an index into rarityColors, so it must lie within
        // that array; a rarity of 2, for example, takes rarityColors[2], and that one color tints
        // both the badge and the shadow.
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
        // binding is null only if init never reached its creation, so close stays callable either
        // way.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }
}
