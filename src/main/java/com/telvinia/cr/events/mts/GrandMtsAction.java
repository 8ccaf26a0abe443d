/*
 * Shows a full-screen promo view each time the open event arrives on the mts namespace, and
 * handles its three buttons. The close button tears the view down. The build button closes it and
 * sends the mts_clickLetsGo RPC. The more button logs an analytics event and opens a
 * GrandMtsDetails screen on top. The instance registers with ScreenRegistry and EventBus once, in
 * its constructor, and each open inflates a fresh layout through init. The details screen is
 * created in init and closed and dropped in onDestroy, so it exists only while this view is shown.
 */
package com.telvinia.cr.events.mts;

import android.view.View;

import analytics.Analytics;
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

@RpcNamespace(namespace = "mts")
public class GrandMtsAction implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private GrandMtsDetails grandMtsDetails;

    public GrandMtsAction() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_action_view;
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
        // The binder connects this object's annotated click handlers to the new layout. It is kept
        // in a field so onDestroy can undo the binding.
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        ViewUtils.attach(rootView);

        grandMtsDetails = new GrandMtsDetails();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);

        // The details screen is closed along with this one, so its view does not stay attached
        // after the parent view is gone.
        if (grandMtsDetails != null) {
            grandMtsDetails.close();
        }

        grandMtsDetails = null;
    }

    @ClickHandler(value = R.id.mts_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.mts_build_btn, anim = 2130771986, cooldown = 1000)
    private void onBuildBtnClick(View view) {
        close();

        NvEventQueueActivity.sendRPC(new RpcMessage("mts_clickLetsGo"));
    }

    @ClickHandler(value = R.id.mts_more_btn, anim = 2130771986, cooldown = 1000)
    private void onMoreBtnClick(View view) {
        Analytics.track("mts_clickMoreDetails");
        // grandMtsDetails is set only between init and onDestroy, so this handler depends on the
        // view being open.
        grandMtsDetails.open();
    }
}
