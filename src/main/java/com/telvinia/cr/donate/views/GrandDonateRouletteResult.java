/*
 * Shows the item won from a roulette, with its name, texture and a colored bottom line, and
 * reports back when the user takes it. The screen registers with ServiceLocator.registry when it
 * is created and, as a Dismissible, can also be closed from outside through close, which only
 * calls onDestroy. The take button calls the listener's onConfirm before closing, the reverse
 * order of the purchase confirmations, which tear down first. The listener's onCancel is never
 * called here.
 */
package com.telvinia.cr.donate.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import registry.ScreenRegistry;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDonateRouletteResult implements Screen, Closeable {

    @BindView(R.id.halloween_take_name)
    private AppCompatTextView titleView;
    @BindView(R.id.roulette_item_icon)
    private AppCompatImageView iconView;
    @BindView(R.id.roulette_item_name)
    private AppCompatTextView nickView;
    @BindView(R.id.bottom_line)
    private EntryBottomColorView bottomView;
    private final RouletteRequestData.Item resultItem;
    private final ConfirmationListener onConfirmationListener;
    private View rootView;
    private ViewBinder binding;

    public GrandDonateRouletteResult(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;
        ScreenRegistry.instance.register(this);
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_roulette_result_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandDonateRouletteResult::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // Binding must run before the setText calls, which use the private annotated fields it
        // fills.
        binding = viewBinder;

        ViewUtils.attach(rootView);

        titleView.setText(resultItem.itemName);
        // The item name fills both the title and the item label.
        nickView.setText(resultItem.itemName);
        // The bottom line gets a fixed color that does not depend on the item.
        bottomView.setColor(0xFFFFD554);
        ImageLoader.load(iconView, resultItem.itemTexture);
        TextStyleUtils.applyTextStyle(titleView, 0xFFFFFFFF, 0x96FFFFFF);
    }

    @ClickHandler(value = R.id.halloween_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The listener runs while the screen is still attached; teardown follows it.
        onConfirmationListener.onConfirm();
        close();
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Guards unbind for the case where binding was never assigned.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
