/*
 * Shows a confirmation view with a vehicle image loaded from a texture name. The constructor
 * stores the texture and callback before init, because init loads the image at once. The take
 * button closes the screen and then runs the callback. The close button only closes the screen, so
 * the callback never runs.
 */
package com.telvinia.cr.events.alabuga.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class AlabugaTakePrizeScreen implements Screen, Closeable {

    @BindView(R.id.alabuga_vehicle_image)
    private AppCompatImageView vehicleImageView;

    private ViewBinder binding;
    private View rootView;

    private final String vehicleTexture;
    /**
     * The callback is owned by the caller and runs at most once per take-button press, after this
     * screen is detached.
     */
    private final Runnable onClose;

    public AlabugaTakePrizeScreen(String vehicleTexture, Runnable onClose) {
        this.onClose = onClose;
        this.vehicleTexture = vehicleTexture;
        registry.ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.take_btn, cooldown = 1000, anim = 2130771986)
    private void onTakeBtnClick(View v) {
        // Closing first detaches this view before the callback sends the RPC and closes the screen
        // that opened this one.
        close();
        onClose.run();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_take_prize_screen;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallows every touch so taps outside the buttons do not reach views beneath it.
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ImageLoader.load(vehicleImageView, vehicleTexture);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // Unbinding here releases the annotated views and click handlers before the root view is
        // detached.
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }
}
