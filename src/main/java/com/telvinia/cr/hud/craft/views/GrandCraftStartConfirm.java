/*
 * Shows a confirmation dialog for starting a craft: the target item's slot with its rarity tint,
 * name and icon, plus the success chance. The caller passes in the item, the chance and a
 * callback. The start button runs that callback and then closes, while the close button only
 * closes. Touches on the root are swallowed, and closing unbinds the views and detaches the root.
 */
package com.telvinia.cr.hud.craft.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import touch.ConsumeTouchListener;

import coins.CoinsFormatter;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import up.CraftItem;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandCraftStartConfirm implements Screen, Closeable {

    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.item_name)
    private AppCompatTextView name;
    @BindView(R.id.item_count)
    private AppCompatTextView count;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.craft_chance)
    private AppCompatTextView chanceView;
    @BindView(R.id.craft_item)
    private ConstraintLayout craftItem;

    /**
     * The constructor sets these once and init reads them, so they must be assigned before init
     * runs, which the constructor's order keeps.
     */
    private final CraftItem item;
    private final int chance;
    private final Runnable callback;
    private View rootView;
    private ViewBinder binding;

    public GrandCraftStartConfirm(CraftItem item, int chance, Runnable callback) {
        this.item = item;
        this.chance = chance;
        this.callback = callback;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_craft_start_confirmation;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consume(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views beneath.
    private static boolean consume(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.craft_start_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onStartBtnClick(View view) {
        // Because the callback runs first, the start action happens before the dialog unbinds and
        // detaches.
        callback.run();
        close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(9));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        // Builds the chance text with a "%" suffix in a fresh builder and sets it on chanceView.
        CoinsFormatter.appendAndSetText(new StringBuilder(), chance, "%", chanceView);

        craftItem.setBackgroundResource(R.drawable.inventory_slot);
        // The rarity value indexes GrandCraft.rarityColors directly, so it must fall within that
        // array.
        rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.getRarity()]));
        name.setText(item.getName());
        // The count label is cleared to an empty string rather than showing a number.
        count.setText("");
        ImageLoader.load(image, item.getTexture());

        ViewUtils.attach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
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
