/*
 * Asks the player to confirm taking one inventory item and reports the answer to a
 * ConfirmationListener. The constructor stores the item and the listener, registers the screen
 * with ScreenRegistry, then inflates the layout and runs init. init binds the views and fills them
 * from the item: its name in two text views, its texture as the icon, and a fixed-colour bottom
 * line. The take button leads to onConfirm and the cancel button to onCancel. Each handler removes
 * the dialog before it notifies the listener.
 */
package com.telvinia.cr.events.arena.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.events.arena.data.InventoryRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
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

public class GrandArenaInventoryTakeConfirmation implements Screen, Closeable {
    @BindView(R.id.roulette_item_icon) private AppCompatImageView iconView;
    @BindView(R.id.roulette_item_name) private AppCompatTextView nickView;
    @BindView(R.id.arena_take_name) private AppCompatTextView titleView;
    @BindView(R.id.bottom_line) private EntryBottomColorView bottomView;
    private final InventoryRequestData resultItem;
    private final ConfirmationListener onConfirmationListener;
    private View rootView;
    private ViewBinder binding;

    public GrandArenaInventoryTakeConfirmation(InventoryRequestData item, ConfirmationListener onConfirmationListener) {
        // Both fields must be assigned before init, because init reads resultItem right away and
        // the handlers call the listener later.
        this.resultItem = item;
        this.onConfirmationListener = onConfirmationListener;
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_inventory_take_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.addToScreen(this.rootView);
        // The item name fills both the dialog title and the label under the icon.
        titleView.setText(resultItem.item_name);
        nickView.setText(resultItem.item_name);
        // The bottom line always gets the same yellow, whatever the item.
        bottomView.setColor(0xFFFFD554);
        // The icon comes from the item's texture name through ImageLoader.
        ImageLoader.load(iconView, resultItem.item_texture);
        // The gradient is applied after the title text is set, to the text that is now shown.
        ViewUtils.applyGradient(titleView, 0xFFFFFFFF, 0x96FFFFFF);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

    @ClickHandler(value = R.id.take_accept, cooldown = 1000)
    private void onTakeBtnClick(View btnView) {
        // The dialog is removed first, then the listener hears the confirm.
        close();
        onConfirmationListener.onConfirm();
    }

    @ClickHandler(value = R.id.arena_take_cancel, cooldown = 1000)
    private void onCancelBtnClick(View btnView) {
        close();
        onConfirmationListener.onCancel();
    }
}
