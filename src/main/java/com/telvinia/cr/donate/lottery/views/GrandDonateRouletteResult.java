/*
 * Displays a full-screen confirmation of a roulette prize, showing the item's name, its texture
 * and a colored bottom line, with a take button that confirms the prize and closes the screen. The
 * constructor registers with ScreenManager and then inflates and initializes the view straight
 * away, so creating the object is enough to show it. init binds the annotated fields before
 * reading them, attaches the root, and then fills the fields from the stored item. onDestroy
 * unbinds and detaches, and close simply calls onDestroy.
 */
package com.telvinia.cr.donate.lottery.views;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

public class GrandDonateRouletteResult implements Screen, Closeable {
    @BindView(R.id.roulette_item_icon)
    private AppCompatImageView iconView;
    @BindView(R.id.roulette_item_name)
    private AppCompatTextView nickView;
    @BindView(R.id.halloween_take_name)
    private AppCompatTextView titleView;
    @BindView(R.id.bottom_line)
    private EntryBottomColorView bottomView;

    private View rootView;
    private ViewBinder binding;

    /**
     * Prize this screen shows: its itemName fills both text views and its itemTexture fills the
     * icon.
     */
    private final RouletteRequestData.Item resultItem;
    private final ConfirmationListener onConfirmationListener;

    public GrandDonateRouletteResult(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;

        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_lottery_roulette_result_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // A listener that always returns true keeps touches anywhere on the root from reaching the
        // views below it.
        rootView.setOnTouchListener(GrandDonateRouletteResult::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // Attaching happens after binding, so every bound field is already set when the fields are
        // filled below.
        ViewUtils.attach(this.rootView);

        titleView.setText(resultItem.itemName);
        nickView.setText(resultItem.itemName);
        bottomView.setColor(0xFFFFD554);
        ImageLoader.load(iconView, resultItem.itemTexture);
        ViewUtils.applyGradient(titleView, Color.WHITE, 0x96FFFFFF);
    }

    @Override
    public void onDestroy() {
        // binding is only assigned inside init, so this check lets teardown run even if init never
        // got that far.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.halloween_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The listener runs before close, while this screen is still attached.
        onConfirmationListener.onConfirm();
        close();
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
