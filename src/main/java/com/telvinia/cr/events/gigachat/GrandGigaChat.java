/*
 * Hosts a full-screen chat event panel whose content is a fragment chosen by a numeric status. The
 * bridge method open stores a status and two URLs, inflates the layout and runs init. init binds
 * the views, lets updateStatus place the first fragment, attaches the root and turns anti-pause
 * on. updateStatus can be called again to swap the fragment, and close runs onDestroy, which
 * unbinds, turns anti-pause off and detaches.
 */
package com.telvinia.cr.events.gigachat;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import registry.ScreenRegistry;

import com.telvinia.cr.events.gigachat.fragments.GigaChatContestFragment;
import com.telvinia.cr.events.gigachat.fragments.GigaChatMainFragment;
import com.telvinia.cr.events.gigachat.fragments.GigaChatWaitFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import java.util.Random;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "gigichat")
public class GrandGigaChat implements Screen, Closeable {
    /**
     * Last status received; only 0, 1 and 2 change the fragment in updateStatus.
     */
    private int status;
    private View rootView;
    private ViewBinder binding;
    private String downloadUrl;
    private String contestUrl;

    public GrandGigaChat() {
        ScreenRegistry.instance.register(this);
        rpc.EventBus.getInstance().register(this);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private static void openEvent() {
        EventBus eventBus = rpc.EventBus.getInstance();
        new Random().nextInt(3);
        EventBus.getInstance().post("gigichat_open", 0, "https://google.com", "https://google.com");
    }

    @ClickHandler(value = {R.id.giga_close_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.giga_download_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onDownloadBtnClick(View view) {
        // Opens downloadUrl, as stored by open, with an ACTION_VIEW intent started from the
        // current activity.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.downloadUrl));
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @Subscribe
    private void open(int status, String downloadUrl, String contestUrl) {
        this.status = status;
        this.downloadUrl = downloadUrl;
        this.contestUrl = contestUrl;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void updateStatus(int status) {
        this.status = status;
        // Status 0 shows the main fragment with downloadUrl, 1 the wait fragment, and 2 the
        // contest fragment with contestUrl. For example, 2 fails the first two checks and reaches
        // the contest branch, while 5 returns without touching the container.
        if (status != 0) {
            if (status != 1) {
                if (status != 2) {
                    return;
                }
                ViewUtils.replaceFragment(GigaChatContestFragment.newInstance(this.contestUrl), R.id.giga_container);
                return;
            } else {
                ViewUtils.replaceFragmentOfType(R.id.giga_container, GigaChatWaitFragment.class);
                return;
            }
        }
        ViewUtils.replaceFragment(GigaChatMainFragment.newInstance(this.downloadUrl), R.id.giga_container);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_gigachat;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandGigaChat::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // Picks the first fragment from the status stored by open, after binding and before the
        // root is attached.
        updateStatus(this.status);
        ViewUtils.attach(this.rootView);
        // Paired with setAntiPause(false) in onDestroy, so anti-pause stays on only while the
        // panel is open.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(this.rootView);
    }
}
