/*
 * Shows a timed banner that slides its background, text and icon into place and removes itself
 * after a given number of seconds. The constructor adds the object to ScreenManager, registers it
 * on the EventBus and binds the "/adt" chat command. That command, through showAirDropMessage,
 * sends "airDrop_showMessage" with 3, a name equal to the namespace joined to showMessage.
 * showMessage stores the duration before inflating the layout and calling init, because init reads
 * it to schedule close, which unbinds the views and detaches the root.
 */
package com.telvinia.cr.events.alchemy;

import android.os.Handler;
import android.view.View;

import registry.ScreenRegistry;

import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "airDrop")
public class GrandAirDropBanner implements Screen, Closeable {

    @BindView(R.id.air_drop_bg)
    private View airDropBgView;
    @BindView(R.id.air_drop_icon)
    private View airDropIconView;
    @BindView(R.id.air_drop_text)
    private View airDropTextView;

    private ViewBinder binding;
    private View rootView;
    /**
     * Stays 0 until showMessage sets it, so an init reached without it schedules close with no
     * delay.
     */
    private int seconds = 0;

    public static void showAirDropMessage() {
        GrandAirDropBanner.sendShowMessage();
    }

    private static void sendShowMessage() {
        EventBus.getInstance().send("airDrop_showMessage", 3);
    }

    @Subscribe
    private void showMessage(int seconds) {
        this.seconds = seconds;

        init(ViewUtils.inflate(getLayoutId()));
    }

    public GrandAirDropBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        // Chat command that shows the banner for three seconds
        GrandChat.commands.register((words, sendOnServer) -> showAirDropMessage(), "/adt");
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_air_drop;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // The delay is computed in long: 3 seconds gives 3 * 1000L = 3000 ms, and the Handler
        // posts the close on the calling thread's looper.
        new Handler().postDelayed(() -> {
            if (rootView == view) {
                close();
            } else {
                ViewUtils.removeView(view);
            }
        }, seconds * 1000L);

        // Binding must come before the animations, since the three view fields are only set by
        // bind.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        airDropBgView.animate().translationX(-ViewUtils.getDimenPx(R.dimen._100sdp)).setDuration(0).start();
        airDropBgView.animate().translationX(0).setDuration(500).start();

        airDropTextView.animate().translationX(ViewUtils.getDimenPx(R.dimen._100sdp)).setDuration(0).start();
        airDropTextView.animate().translationX(0).setDuration(500).start();

        airDropIconView.animate().translationY(-ViewUtils.getDimenPx(R.dimen._100sdp)).setDuration(0).start();
        airDropIconView.animate().translationY(0).setDuration(1000).start();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }
}
