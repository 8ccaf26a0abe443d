/*
 * Shows a static daily-draws info dialog with no server request. The constructor registers it with
 * ScreenRegistry, inflates the layout and runs init. init stops touches from passing through,
 * binds views and click handlers, and attaches the view. The close button, or close(), unbinds and
 * detaches it.
 */
package com.telvinia.cr.donate.daily_draws;

import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.Subscribe;

import binder.ViewBinder;

import click.ClickHandler;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

public class GrandDailyDrawsInfo implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    public GrandDailyDrawsInfo() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_info;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches on the root view
        view.setOnTouchListener((touchedView, event) -> true);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        ViewUtils.attach(rootView);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding is set only after bind returns, so the guard covers a dialog whose init did not
        // get that far.
        if (binding != null) {
            binding.unbind();
        }
        // Detaching removes the dialog from the screen. Nothing else is held, so no further
        // cleanup is needed.
        ViewUtils.detach(rootView);
    }

    /**
     * Close current dialog
     */
    @ClickHandler(value = R.id.dd_dialog_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }
}
