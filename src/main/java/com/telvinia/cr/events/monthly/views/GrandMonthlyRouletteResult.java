/*
 * Shows the prize won on the monthly roulette, with its name, icon and a coloured bottom line, and
 * waits for the player to take it. The constructor registers the screen with the screen registry,
 * inflates the layout and runs init, which binds the views, animates in and fills them from the
 * result item. The take button notifies the confirmation listener and then closes the dialog
 * through onDestroy.
 */
package com.telvinia.cr.events.monthly.views;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ImageLoader;

public class GrandMonthlyRouletteResult implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.roulette_item_icon)
    private AppCompatImageView iconView;
    @BindView(R.id.roulette_item_name)
    private AppCompatTextView nickView;
    @BindView(R.id.bottom_line)
    private EntryBottomColorView bottomView;

    @BindView(R.id.halloween_take_name)
    private AppCompatTextView titleView;

    /**
     * Only itemName and itemTexture are read from it.
     */
    private final RouletteRequestData.Item resultItem;

    private final ConfirmationListener onConfirmationListener;

    public GrandMonthlyRouletteResult(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;

        ScreenRegistry.instance.register(this);

       final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.animateIn(this.rootView);

        // The item name fills both the title and the name views.
        titleView.setText(resultItem.itemName);
        nickView.setText(resultItem.itemName);
        // The bottom line gets a fixed colour, given as a packed ARGB int.
        bottomView.setColor(-10924);
        ImageLoader.load(iconView, resultItem.itemTexture);
        // The title text gets a gradient that starts from white.
        ViewUtils.applyGradient(titleView, Color.WHITE, -1761607681);
    }

    @ClickHandler(value = R.id.halloween_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Here the listener runs before the view is removed, the reverse of the order in the other
        // monthly confirmation dialogs.
        onConfirmationListener.onConfirm();
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_roulette_result_confirmation;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }
}
