/*
 * Shows the stone confirmation before a craft: one slot for the chosen stone, one for the target
 * item, and the base chance with the bonus a stone adds. The constructor takes the item, the
 * chance, a start callback and a stone id. init then binds the views, fills both slots through
 * updateVisual and attaches the root. The start button runs the callback and closes; the close
 * button only closes.
 */
package com.telvinia.cr.hud.craft.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import strings.StringResources;

import coins.CoinsFormatter;

import touch.ConsumeTouchListener;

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

public class GrandCraftStone implements Screen, Closeable {

    @BindView(R.id.craft_item1)
    private ConstraintLayout craftItem1;

    @BindView(R.id.craft_item2)
    private ConstraintLayout craftItem2;

    @BindView(R.id.craft_chance)
    private AppCompatTextView chanceView;

    @BindView(R.id.craft_chance_plus)
    private AppCompatTextView chancePlusView;
    private final CraftItem item;
    private final int chance;
    private final Runnable callback;
    /**
     * Selects which stone is pictured: 2 picks the second stone, and any other value picks the
     * first.
     */
    private final int stoneId;
    private View rootView;
    private ViewBinder binding;

    public GrandCraftStone(CraftItem item, int chance, Runnable callback, final int stoneId) {
        this.item = item;
        this.chance = chance;
        this.callback = callback;
        this.stoneId = stoneId;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return  R.layout.grand_craft_use_stone;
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
        this.close();
    }

    @ClickHandler(value = R.id.craft_start_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onStartBtnClick(View view) {
        // Because the callback runs before close, the start action happens before the dialog
        // unbinds.
        this.callback.run();
        this.close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(9));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        // The base chance goes to chanceView with a "%" suffix, and the bonus shows the rest up to
        // 100, e.g. a chance of 70 displays "+30%".
        CoinsFormatter.appendAndSetText(new StringBuilder(), chance, "%", this.chanceView);
        chancePlusView.setText("+" + (100 - chance) + "%");

        craftItem1.setBackgroundResource(R.drawable.inventory_slot);
        craftItem2.setBackgroundResource(R.drawable.inventory_slot);

        // Both stone variants share the same fixed rarity tint; only the name string and the icon
        // key passed to ImageLoader differ.
        if (stoneId == 2) {
            updateVisual(craftItem1, 0xffffbb36,
                    StringResources.get(R.string.craft_stone_2),
                    "ic_craft_stone_2");
        } else {
            updateVisual(craftItem1, 0xffffbb36,
                    StringResources.get(R.string.craft_stone),
                    "ic_craft_stone");
        }

        // The item slot takes its tint from GrandCraft.rarityColors at the item's rarity, so that
        // rarity must be a valid index.
        updateVisual(craftItem2,
                GrandCraft.rarityColors[item.getRarity()],
                item.getName(),
                item.getTexture());

        ViewUtils.attach(this.rootView);
    }

    /**
     * Fills one slot view by finding its rarity, name and image children by id, so each slot
     * layout must contain all three; any count child is left as it is.
     */
    private void updateVisual(final View view, int rarityColor, String name, String iconId) {
        View rarity = view.findViewById(R.id.item_rarity);
        AppCompatTextView name1 = view.findViewById(R.id.item_name);
        AppCompatImageView image = view.findViewById(R.id.i_slot_image);
        rarity.setBackgroundTintList(ColorStateList.valueOf(rarityColor));
        name1.setText(name);
        ImageLoader.load(image, iconId);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Unbinds before detaching, and skips unbinding if no binder was stored.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(this.rootView);
    }
}
