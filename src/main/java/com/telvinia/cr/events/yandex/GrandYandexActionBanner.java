/*
 * Shows a modal banner with a coin cost and two buttons. The constructor stores the cost and
 * immediately inflates and attaches the layout. The confirm button closes the banner and then
 * sends the "yandex_clickStartBanner" RPC. The close button only closes it.
 */
package com.telvinia.cr.events.yandex;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;

public class GrandYandexActionBanner implements Screen, Closeable {
    private int cost;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.grand_coins)
    private AppCompatTextView costsView;

    /**
     * The cost must be stored before init, because init writes it into costsView.
     */
    public GrandYandexActionBanner(int cost) {
        ScreenRegistry.instance.register(this);
        this.cost = cost;
        init(ViewUtils.inflate(getLayoutId()));
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_ok)
    private void onBtnClick(View btn) {
        // The banner is unbound and detached first, so its view is already gone when the RPC is
        // sent.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("yandex_clickStartBanner"));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.ya_banner_close_btn)
    public void onCloseBtnClick(View btn) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_action_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // The touch consumer on the root view keeps touches from passing through the banner.
        rootView.setOnTouchListener(new ConsumeTouchListener(12));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        costsView.setText(String.valueOf(this.cost));

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null if init never finished binding; detach still runs.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
