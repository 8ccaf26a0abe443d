/*
 * Displays a full-screen confirmation of a lottery result from the same item data and bound views
 * as the roulette result, but with its own layout. Building the object registers it with
 * ScreenManager, inflates the layout and runs init, so the screen is shown as soon as it is
 * constructed. init binds fields, attaches the root, then sets the name, the icon texture, the
 * bottom line color and the title text style. Pressing take reports the confirmation and tears the
 * screen down through close and onDestroy.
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

public class GrandLotteryResult implements Screen, Closeable {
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
     * Result to display: itemName goes to both the title and the name view, and itemTexture is
     * loaded into the icon.
     */
    private final RouletteRequestData.Item resultItem;
    private final ConfirmationListener onConfirmationListener;

    public GrandLotteryResult(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;

        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_lottery_result_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Returning true from every touch stops input from passing through this screen to whatever
        // lies beneath it.
        rootView.setOnTouchListener(GrandLotteryResult::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The root is attached only after binding has filled the annotated fields that are used
        // next.
        ViewUtils.attach(this.rootView);

        titleView.setText(resultItem.itemName);
        nickView.setText(resultItem.itemName);
        bottomView.setColor(0xFFFFD554);
        ImageLoader.load(iconView, resultItem.itemTexture);
        ViewUtils.applyGradient(titleView, Color.WHITE, 0x96FFFFFF);
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never assigned it, and the guard keeps unbind from running
        // on null.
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
        // Confirmation is delivered first and the screen is closed afterwards, so the listener
        // runs while the view is still attached.
        onConfirmationListener.onConfirm();
        close();
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
