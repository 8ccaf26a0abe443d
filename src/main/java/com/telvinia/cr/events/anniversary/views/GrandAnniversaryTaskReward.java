/*
 * Shows a one-off reward panel for an anniversary task: cake and postcard counts as formatted
 * numbers and, when a texture name is given, an item slot with its image and a rarity-tinted
 * background. The constructor stores the reward values, then inflates the layout and runs init,
 * which binds the annotated views, fills them and attaches the panel. Either close button later
 * unbinds and removes it.
 */
package com.telvinia.cr.events.anniversary.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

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

import ui.ImageLoader;
import ui.ViewUtils;

import formatting.NumberFormatter;

public class GrandAnniversaryTaskReward implements Screen, Closeable {
    @BindView(R.id.postcards_text)
    private AppCompatTextView postcardsText;

    @BindView(R.id.cakes_text)
    private AppCompatTextView cakesText;

    @BindView(R.id.item_container)
    private View itemContainer;

    @BindView(R.id.i_slot_image)
    private AppCompatImageView itemImage;

    private final String texture;
    private final int rarity;
    private final int cakes;
    private final int postcards;

    @BindView(R.id.item_rarity)
    private View itemRarity;

    private ViewBinder binding;

    private View rootView;

    /**
     * The fields are assigned before init is called because init reads all four. texture must be
     * non-null, and when it is non-empty, rarity must be a valid index into
     * GrandInventory.rarityColors.
     */
    public GrandAnniversaryTaskReward(String texture, int rarity, int cakes, int postcards) {
        ScreenRegistry.instance.register(this);

        this.texture = texture;
        this.rarity = rarity;
        this.cakes = cakes;
        this.postcards = postcards;

        View rootView = ViewUtils.inflate(getLayoutId());

        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_task_result;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(3));

        ViewBinder binding = new ViewBinder();
        // The @BindView fields stay null until this call, so every setText and visibility change
        // below must come after it.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        this.cakesText.setText(NumberFormatter.format(cakes));
        this.postcardsText.setText(NumberFormatter.format(postcards));

        // Only show the item slot when the reward includes an item
        if (this.texture.isEmpty()) {
            this.itemContainer.setVisibility(View.GONE);
        } else {
            this.itemContainer.setVisibility(View.VISIBLE);

            ImageLoader.loadTexture(itemImage, texture);

            this.itemRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
        }

        // Attaching last means the panel first appears already filled in.
        ViewUtils.attachView(this.rootView);
    }

    /**
     * Both the regular close button and the cannot-afford close button route here, and the
     * handler's cooldown of 1000 throttles repeated clicks.
     */
    @ClickHandler(value = {R.id.close_button, R.id.cant_afford_close_button}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never reached the bind step, in which case unbind is
        // skipped.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.removeView(this.rootView);
    }
}
