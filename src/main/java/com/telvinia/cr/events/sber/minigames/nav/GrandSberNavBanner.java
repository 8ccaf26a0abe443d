package com.telvinia.cr.events.sber.minigames.nav;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import rpc.RpcMessage;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

/**
 * A promotional overlay inviting the player to the event's navigation minigame.
 */
public class GrandSberNavBanner implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandSberNavBanner() {
        // Registration lets a posted event reach the @Subscribe close() below, as well as the two
        // buttons.
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Android touch interceptor to prevent host framework layers grabbing touch vectors
    public static boolean consumeTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }

    private static boolean handleTouch(View v, MotionEvent event) {
        // Every event is reported as consumed, whatever the view or action.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_nav_minigame_banner;
    }

    @Override
    public void init(View v) {
        rootView = v;
        v.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, v);
        // Stored only after bind() returns; onDestroy() tests this for null before unbinding.
        binding = binder;
        ViewUtils.attach(rootView);
    }

    /**
     * Called when the "START" button is selected. 
     * Hides the banner and triggers the "sber_clickMiniGameStart" RPC back to the native code.
     */
    @ClickHandler(value = R.id.btnStart, cooldown = 1000, anim = 2130771986)
    private void onStartBtnClick(View v) {
        // The banner is unbound and detached before the RPC goes out; 0 is its only parameter.
        close();
        RpcMessage rpcMessage = new RpcMessage("sber_clickMiniGameStart");
        rpcMessage.addParam(0);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    /**
     * Called when "CLOSE" button is pressed.
     * Just closes the banner layer.
     */
    @ClickHandler(value = R.id.btnClose, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stays null if init() did not finish, so unbind() is skipped in that case.
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
