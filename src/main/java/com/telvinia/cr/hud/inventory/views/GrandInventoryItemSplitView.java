/*
 * Presents a dialog for choosing how many of one item to split off. init fills in the item image,
 * name, count and rarity tint, then shows the root. The quantity field updates inputCount after
 * each edit, and the All button fills the field with the full stack. The complete button passes
 * the chosen amount to the SplitListener and then closes the dialog. Closing unbinds the views and
 * hides the root.
 */
package com.telvinia.cr.hud.inventory.views;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.cr.hud.inventory.data.ItemInfo;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import callbacks.SplitListener;

import registry.ScreenRegistry;

import strings.StringResources;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandInventoryItemSplitView implements Screen, Closeable {

    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.item_name)
    private AppCompatTextView name;
    @BindView(R.id.craft_item)
    private View craftItem;
    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.item_count)
    private AppCompatTextView count;
    @BindView(R.id.trade_split_input)
    private AppCompatEditText tradeSplitInput;

    private ViewBinder binding;
    private View rootView;

    /**
     * -1 means the field has not been edited yet, and the complete button treats that as no choice
     * made.
     */
    private int inputCount = -1;
    private final ItemInfo item;
    private final SplitListener onSplit;

    public GrandInventoryItemSplitView(ItemInfo item, SplitListener onSplit) {
        ScreenRegistry.instance.register(this);

        this.item = item;
        this.onSplit = onSplit;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.trade_split_close_btn, anim = R.anim.tap_in, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.trade_split_all_btn, anim = R.anim.tap_in, cooldown = 1000)
    private void onAllBtnClick(View view) {
        // Filling the field goes through the same after-text-changed handler as typing. That is
        // what moves inputCount to currentCount, for example 12 for a stack of 12.
        tradeSplitInput.setText(String.valueOf(item.currentCount));
    }

    @ClickHandler(value = R.id.trade_split_complete_btn, anim = R.anim.tap_in, cooldown = 1000)
    private void onCompleteBtnClick(View view) {
        // Completion needs an edited field and a count no larger than the stack. With currentCount
        // 5, an input of 7 is ignored, while 5 splits off the whole stack.
        if (inputCount == -1) return;
        if (inputCount > item.currentCount) return;

        // The listener receives the amount before the dialog is torn down.
        onSplit.split(inputCount);
        close();
    }

    @OnTextChanged(value = R.id.trade_split_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputMoney(Editable editable) {
        try {
            // An empty field counts as 0, so clearing the field and completing passes 0 to the
            // listener.
            inputCount = Integer.parseInt(editable.toString().isEmpty() ? "0" : editable.toString());
        } catch (NumberFormatException e) {
            // Input that does not fit an int exceeds any stack, so completion stays ignored.
            inputCount = Integer.MAX_VALUE;
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_inventory_split;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;
        // Consuming every touch on the root keeps taps from reaching views behind the dialog.
        this.rootView.setOnTouchListener(GrandInventoryItemSplitView::consumeTouch);

        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        ImageLoader.load(this.image, item.itemDrawable);
        this.name.setText(item.name);
        this.count.setText(StringResources.getString(R.string.arena_items_count, item.currentCount));

        craftItem.setBackgroundResource(R.drawable.inventory_slot);
        // item.rarity is used as an index into GrandInventory.rarityColors, so it must lie within
        // that array's bounds.
        rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null)
            binding.unbind();
        ViewUtils.hide(rootView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }
}
