/*
 * Shows a close-confirmation dialog and reports the choice to a ConfirmationListener. The
 * constructor stores the listener, registers the screen with ScreenRegistry, inflates the layout
 * and runs init. init binds the views, blocks touches from reaching lower screens and applies a
 * gradient to the title. The back button and back image lead to onCancel, and the close button
 * leads to onConfirm. Each handler removes the dialog before it notifies the listener.
 */
package com.telvinia.cr.events.arena.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandArenaCloseConfirmation implements Screen, Closeable {
    @BindView(R.id.arena_close_title) private AppCompatTextView titleView;
    private final ConfirmationListener onConfirmationListener;
    private View rootView;
    private ViewBinder binding;

    /**
     * The listener must be non-null, because both click handlers call it without a check.
     */
    public GrandArenaCloseConfirmation(ConfirmationListener onConfirmationListener) {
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
        return R.layout.grand_arena_close_confirmation;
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
        // Fades the title from opaque white at one end to partly transparent white at the other.
        ViewUtils.applyGradient(titleView, 0xFFFFFFFF, 0x96FFFFFF);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

    /**
     * Both the back button and the back image use this one handler.
     */
    @ClickHandler(value = { R.id.arena_close_btn_back, R.id.arena_close_back_img }, cooldown = 1000)
    private void onBackBtnClick(View btnView) {
        // close() runs first, so the dialog is already off screen when the listener reacts, for
        // example by opening another screen.
        close();
        onConfirmationListener.onCancel();
    }

    @ClickHandler(value = R.id.arena_close_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View btnView) {
        // Confirmation follows the same order: remove the dialog, then call onConfirm.
        close();
        onConfirmationListener.onConfirm();
    }
}
