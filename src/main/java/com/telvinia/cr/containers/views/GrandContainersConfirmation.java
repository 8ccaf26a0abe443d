/*
 * Shows a confirmation view with a formatted bet amount, where the confirm button runs the
 * supplied callback and then closes, and the close button only closes. The constructor registers
 * the screen, inflates its layout and calls init. Init binds the annotated view and click
 * handlers, fills in the bet text and attaches the view. Closing unbinds and destroys the view.
 */
package com.telvinia.cr.containers.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandContainersConfirmation implements Screen, Closeable {
    private final int bet;

    private final Runnable listener;
    @BindView(R.id.cc_bet)
    private AppCompatTextView betText;
    private View rootView;
    private ViewBinder binding;

    public GrandContainersConfirmation(int bet, Runnable listener) {
        ScreenRegistry.instance.register(this);
        this.bet = bet;
        this.listener = listener;
        // Init reads bet, so it must run after the fields are assigned.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.cc_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.cc_func_btn, cooldown = 1000, anim = 2130771986)
    private void onMakeBtnClick(View view) {
        // The callback runs before close, while the view is still attached.
        listener.run();
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_containers_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;
        // The betText field is set by the bind call, so this line must come after it.
        betText.setText(NumberFormatter.format(bet));

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        // The binding is null if init never reached the point where it is assigned.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.destroy(rootView);
    }
}
