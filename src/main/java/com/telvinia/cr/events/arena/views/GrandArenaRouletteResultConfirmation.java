/*
 * Shows a roulette prize result over the other screens and reports the player's choice to a
 * ConfirmationListener. The constructor registers the screen with ServiceLocator, inflates the
 * layout and calls init, so a new instance is already visible without any further call. init binds
 * the annotated views and fills them from the result item. The take button calls onConfirm and
 * then close. close and onDestroy unbind the views and remove the root view.
 */
package com.telvinia.cr.events.arena.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

public class GrandArenaRouletteResultConfirmation implements Screen, Closeable {

    private final ConfirmationListener onConfirmationListener;
    private final RouletteRequestData.Item resultItem;
    private View rootView;
    /**
     * Set only in init and unbound in onDestroy; the null check there covers a teardown before
     * init has stored it.
     */
    private ViewBinder binding;
    @BindView(R.id.arena_take_name)
    private AppCompatTextView titleView;

    @BindView(R.id.roulette_item_name)
    private AppCompatTextView nickView;

    @BindView(R.id.bottom_line)
    private EntryBottomColorView bottomView;

    @BindView(R.id.roulette_item_icon)
    private AppCompatImageView iconView;


    public GrandArenaRouletteResultConfirmation(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;
        ScreenRegistry.instance.register(this);
        final View view = ViewUtils.inflate(this.getLayoutId());
        this.init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_roulette_result_confirmation;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, e) -> true);
        final ViewBinder vb = new ViewBinder();
        // Binding must come before the lines below, because titleView, nickView, bottomView and
        // iconView are only assigned by the binder from their @BindView ids.
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = vb;
        ViewUtils.show(this.rootView);
        // The title and the item label both show the item's name.
        this.titleView.setText(resultItem.itemName);
        this.nickView.setText(resultItem.itemName);
        this.bottomView.setColor(0xFFFFD554);
        // The icon comes from the item's texture, so the result item must be set before init runs,
        // as the constructor does.
        ImageLoader.load(this.iconView, resultItem.itemTexture);
        ViewUtils.applyGradient(this.titleView, 0xFFFFFFFF, 0x96FFFFFF);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @ClickHandler(value = R.id.arena_take_btn_to_inventory, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The listener runs before close here, which is the reverse of the order in
        // GrandArenaStartDuelConfirmation.
        this.onConfirmationListener.onConfirm();
        this.close();
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // onDestroy is also reached through close, so a second call will unbind again and remove
        // the same root view again.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.remove(this.rootView);
    }

}
