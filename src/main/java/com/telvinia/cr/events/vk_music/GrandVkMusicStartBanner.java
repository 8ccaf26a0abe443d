/*
 * Shows a full-screen start banner when the bridge method show is called with an erid, which is
 * formatted into a text view. The root view swallows every touch. The start button sends
 * vkMusic_clickStartBanner to the game and then closes the banner. The close button only closes
 * it. Both buttons have a cooldown of 1000.
 */
package com.telvinia.cr.events.vk_music;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import strings.StringResources;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import ui.ViewUtils;

@RpcNamespace(namespace = "vkMusicStartBanner")
public class GrandVkMusicStartBanner implements Screen, Closeable {

    @BindView(R.id.text_view_erid)
    private AppCompatTextView textErid;

    /**
     * Set by show before init runs, because init formats it into textErid.
     */
    private String erid;
    private android.view.View rootView;
    private ViewBinder binding;

    public GrandVkMusicStartBanner() {
        registry.ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_vk_music_start_banner;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandVkMusicStartBanner::consumeTouch);

        // Binding must happen before textErid is used, since it fills the @BindView field.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        textErid.setText(StringResources.format(R.string.vk_erid, erid));

        ViewUtils.attach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Guarded because close can run before init has bound anything.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
        binding = null;
        rootView = null;
    }

    private static void showOpenVkMusic() {
        EventBus.getInstance().call("hud_showOpenVkMusic", 1000);
    }

    private void showTestErid() {
        show("test erid");
    }

    // Swallows all touches so they don't reach the views underneath
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.text_view_button_start)
    private void onStartBtnClick(View view) {
        // The RPC is sent before the banner is removed.
        NvEventQueueActivity.sendRPC(new RpcMessage("vkMusic_clickStartBanner"));
        close();
    }

    @Subscribe
    private void show(String p_erid) {
        erid = p_erid;
        if (rootView != null) {
            onDestroy();
        }
        // Each call inflates a fresh layout, so the new erid text is shown.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(cooldown = 1000, value = R.id.image_view_button_close_start_music)
    private void onCloseBtnClick(View view) {
        close();
    }
}
