/*
 * Shows a short animated air drop banner and removes it after a number of seconds carried by an
 * event. The constructor registers the object with the screen registry and the EventBus, and adds
 * a chat command that posts that event with 3 seconds. showMessage tears down any banner already
 * shown, inflates a fresh layout, and init binds it, slides its parts into place and schedules
 * close. close and onDestroy unbind the views and remove the root view.
 */
package com.telvinia.cr.events.expedition.views;

import android.os.Handler;
import android.view.View;

import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "expeditionAirDrop")
public class GrandExpeditionAirDropBanner implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.air_drop_bg)
    private View airDropBgView;

    @BindView(R.id.air_drop_text)
    private View airDropTextView;

    @BindView(R.id.air_drop_text2)
    private View airDropText2View;

    @BindView(R.id.air_drop_icon)
    private View airDropIconView;

    private ViewBinder binding;

    /**
     * This is how long the banner stays on screen. init reads it, so showMessage sets it before
     * calling init.
     */
    private int seconds = 0;

    private Handler closeHandler;

    public GrandExpeditionAirDropBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);

        // The chat command only posts the same show event that reaches showMessage, which makes it
        // possible to trigger the banner by hand.
        GrandChat.commands.register((words, sendOnServer) -> {
            postShowMessage();
        }, "/eadt");
    }

    public static void postShowMessage() {
        postShowMessageEvent();
    }

    private static void postShowMessageEvent() {
        // The duration is fixed at 3 here, so init schedules close after 3 * 1000 = 3000 ms.
        EventBus.getInstance().post("expeditionAirDrop_showMessage", 3);
    }

    @Subscribe
    private void showMessage(int seconds) {
        this.seconds = seconds;
        // Tearing down the previous banner first keeps a single banner on screen when messages
        // arrive back to back.
        if (rootView != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_air_drop;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // The banner hides itself once the given number of seconds has passed
        if (closeHandler == null) {
            // The handler is created lazily once and then reused for every later banner.
            closeHandler = new Handler();
        }
        // This drops any close still pending from an earlier banner so it cannot remove the new
        // one. For example, a second 3-second message arriving at 2 s still stays the full 3 s.
        closeHandler.removeCallbacksAndMessages(null);
        // The 1000L literal makes the product a long. With seconds at 0, close is posted with no
        // delay.
        closeHandler.postDelayed(() -> close(), seconds * 1000L);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        // Each pair first jumps a view 100sdp off its place with zero duration, then animates it
        // back to 0. The background and icon come from above, the first text from the right, the
        // second from the left.
        airDropBgView.animate().translationY(-ViewUtils.getDimen(R.dimen._100sdp)).setDuration(0).start();
        airDropBgView.animate().translationY(0).setDuration(500).start();

        airDropTextView.animate().translationX(ViewUtils.getDimen(R.dimen._100sdp)).setDuration(0).start();
        airDropTextView.animate().translationX(0).setDuration(500).start();

        airDropText2View.animate().translationX(-ViewUtils.getDimen(R.dimen._100sdp)).setDuration(0).start();
        airDropText2View.animate().translationX(0).setDuration(500).start();

        airDropIconView.animate().translationY(-ViewUtils.getDimen(R.dimen._100sdp)).setDuration(0).start();
        // The icon starts 100 ms after the others and takes 1000 ms instead of 500, so it settles
        // last.
        airDropIconView.animate().translationY(0).setDuration(1000).setStartDelay(100).start();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        // rootView is not cleared here, so after the first banner showMessage always runs
        // onDestroy before inflating. binding is nulled so the next call skips unbind.
        ViewUtils.remove(rootView);
    }
}
