/*
 * Shows a banner view each time the show event arrives on the mtsBanner namespace, and handles its
 * two buttons. The close button removes the banner. The banner button removes it and sends the
 * mts_clickBanner RPC. The object registers with ScreenRegistry and EventBus once, in its
 * constructor, and is reused across shows. binding also serves as the shown flag: init sets it and
 * onDestroy unbinds and clears it, so a second show tears down the first view before inflating a
 * new one.
 */
package com.telvinia.cr.events.mts;

import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

@RpcNamespace(namespace = "mtsBanner")
public class GrandMtsActionBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    public GrandMtsActionBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show() {
        // Every show inflates and attaches a new view, replacing one that is still shown.
        if (binding != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_action_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;

        // Consume all touches so they don't reach the views underneath
        v.setOnTouchListener((view, event) -> true);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Clearing the field marks the banner as not shown. A later show then skips the
            // teardown, and a repeated close does not unbind a second time.
            binding = null;
        }

        ViewUtils.detach(rootView);
    }

    @ClickHandler(value = R.id.mts_close_btn, anim = 2130771986, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.mts_banner_btn, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View view) {
        close();

        NvEventQueueActivity.sendRPC(new RpcMessage("mts_clickBanner"));
    }
}
