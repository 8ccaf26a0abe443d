/*
 * Shows a preview overlay for the car marketplace. The constructor registers it with
 * ScreenRegistry, inflates the layout, binds the back button and animates the view in. The back
 * button makes the GrandDrom screen visible again, tells the game over RPC to stop the preview and
 * tears the overlay down.
 */
package com.telvinia.cr.drom;

import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandDromPreview implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    public GrandDromPreview() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.drom_preview_back)
    private void onBackBtnClick(View view) {
        // Expects the GrandDrom instance to still exist, since it is reached through the static
        // getInstance.
        GrandDrom.getInstance().setInvisibleStatus(false);
        NvEventQueueActivity.sendRPC(new RpcMessage("drom_stopPreview"));
        close();
    }

    @Override
    public void close() {
        // close only unbinds the click handlers and detaches the view.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_preview;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ViewUtils.animateIn(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
