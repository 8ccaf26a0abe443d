/*
 * Shows a reward popup with shard and candy counts and, optionally, one item image framed in its
 * rarity colour. Everything is passed to the constructor, which calls init right away. init binds
 * the views and fills the counts. If a texture name is given, it loads the image and tints the
 * rarity view from GrandInventory.rarityColors. Both close buttons end in onDestroy, which unbinds
 * and releases the root view.
 */
package com.telvinia.cr.events.newyear.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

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

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandNewYearTaskReward implements Screen, Closeable {

    @BindView(R.id.item_container)
    private View itemContainer;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView itemImage;
    @BindView(R.id.item_rarity)
    private View itemRarity;
    @BindView(R.id.shards_text)
    private AppCompatTextView shardsText;
    @BindView(R.id.candies_text)
    private AppCompatTextView candiesText;

    private final String texture;
    private final int rarity;
    private final int shards;
    private final int candies;

    private View rootView;
    private ViewBinder binding;

    public GrandNewYearTaskReward(final String texture, final int rarity, final int shards, final int candies) {
        ScreenRegistry.INSTANCE.register(this);

        this.texture = texture;
        this.rarity = rarity;
        this.shards = shards;
        this.candies = candies;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_task_result;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(3));

        // Binding must come before the setText calls below, because the @BindView fields stay null
        // until then.
        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        shardsText.setText(NumberFormatter.format(shards));
        candiesText.setText(NumberFormatter.format(candies));

        // An empty texture hides the whole item container, so only the counts show. texture must
        // not be null, since isEmpty is called on it.
        if (texture.isEmpty()) {
            itemContainer.setVisibility(View.GONE);
        } else {
            itemContainer.setVisibility(View.VISIBLE);
            ImageLoader.load(itemImage, texture);
            // rarity is used directly as an index, so it must lie within rarityColors or this
            // throws ArrayIndexOutOfBoundsException. For example, rarity 2 tints with
            // rarityColors[2].
            final ColorStateList tintList = ColorStateList.valueOf(GrandInventory.rarityColors[rarity]);
            itemRarity.setBackgroundTintList(tintList);
        }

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
        ViewUtils.release(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The header close button and the gift close button both dismiss the popup the same way.
     */
    @ClickHandler(value = {R.id.sb_close_btn, R.id.gift_open_close_btn},
            anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(final View button) {
        close();
    }

    public static boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
