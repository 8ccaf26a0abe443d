/*
 * Shows a confirmation popup for one reward item and reports which take button was pressed. The
 * constructor stores the item and callback before init, which binds the annotated views, fills
 * them from the item and prepares the root view. Either take button calls the callback once and
 * then close, which unbinds and recycles the view.
 */
package com.telvinia.cr.daily_rewards.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import au.BooleanCallback;

import touch.ConsumeTouchListener;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ti.ItemData;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDailyRewardsConfirmation implements Screen, Closeable {

    private final ItemData itemData;
    /**
     * Receives true when the ad take button was pressed and false for the plain take button.
     */
    private final BooleanCallback<Boolean> onItemClick;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.sp_win_name)
    private AppCompatTextView winName;

    @BindView(R.id.sp_entry_rarity)
    private AppCompatImageView rarity;

    @BindView(R.id.sp_entry_shadow)
    private AppCompatImageView shadow;

    @BindView(R.id.sp_entry_image)
    private AppCompatImageView image;

    @BindView(R.id.sp_take_item_ad)
    private MaterialCardView adBtn;


    public GrandDailyRewardsConfirmation(ItemData itemData, BooleanCallback<Boolean> onItemClick) {
        ScreenRegistry.instance.register(this);
        this.itemData = itemData;
        this.onItemClick = onItemClick;
        // Runs after both fields are assigned because init reads itemData to fill the views.
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Always returns true, since alwaysConsume ignores its arguments, so every touch passed here
     * counts as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return alwaysConsume(view, event);
    }

    private static boolean alwaysConsume(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = {R.id.sp_take_item_ad, R.id.sp_take_item}, anim = R.anim.anim_scal_button, cooldown = 1000)
    private void onTakeBtnClick(View v) {
        // The callback fires before close, so it runs while the views are still bound.
        onItemClick.accept(v.getId() == R.id.sp_take_item_ad);
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_daily_rewards_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(8));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        // getRarity is used as an index into rarityColors, so it must lie within that array; the
        // same color tints both the rarity and shadow images.
        int rarityColor = GrandInventory.rarityColors[itemData.getRarity()];
        winName.setText(itemData.getName());
        rarity.setImageTintList(ColorStateList.valueOf(rarityColor));
        shadow.setImageTintList(ColorStateList.valueOf(rarityColor));
        // GONE rather than INVISIBLE, so the ad button takes no space when no ad is offered.
        adBtn.setVisibility(itemData.isAdAvailable() ? View.VISIBLE : View.GONE);
        ImageLoader.load(image, itemData.getTexture());

        ViewUtils.prepare(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.recycle(rootView);
    }
}
