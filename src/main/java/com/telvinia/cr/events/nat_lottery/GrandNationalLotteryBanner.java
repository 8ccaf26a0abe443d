/*
 * Shows a lottery banner with a text value received through the event bus. The user can dismiss
 * the banner, or start, which also closes it and sends an RPC. The constructor only registers the
 * object with the screen registry and the event bus, and nothing is inflated until a show message
 * arrives. show stores the value first, then inflates and initialises the view, so init can put
 * the text into the bound text view. Both buttons close through onDestroy, which unbinds the views
 * and removes the root view.
 */
package com.telvinia.cr.events.nat_lottery;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import click.ClickHandler;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "nationalLotteryBanner")
public class GrandNationalLotteryBanner implements Screen, Closeable {
    private View rootView;

    private ViewBinder binding;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.text_view_erid)
    private AppCompatTextView textERID;

    /**
     * Stays null until show supplies it.
     */
    private String erid;

    public GrandNationalLotteryBanner() {
        ScreenRegistry.INSTANCE.add(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_national_lottery_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new ConsumeTouchListener(7));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // textERID is filled by the bind call just above, and erid was stored by show before init
        // ran.
        textERID.setText(erid);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    /**
     * Always returns true, whatever the view and event.
     */
    public static boolean consumeTouch(View v, MotionEvent ev) {
        return alwaysConsume(v, ev);
    }

    @SuppressWarnings("SameReturnValue")
    private static boolean alwaysConsume(View v, MotionEvent ev) {
        return true;
    }

    private static void sendMockShow() {
        EventBus.getInstance().dispatch(
                "nationalLotteryBanner_show",
                "some erid"
        );
    }

    @ClickHandler(value = R.id.btn_back, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }
    @ClickHandler(value = R.id.btn_start, anim = 2130771986, cooldown = 1000)
    private void onStartBtnClick(View v) {
        // The banner is closed before the RPC is built and sent, so the view is already removed
        // when the message goes out.
        close();

        final RpcMessage msg = new RpcMessage("nationalLottery_clickBanner");
        NvEventQueueActivity.sendRPC(msg);
    }

    @Subscribe
    private void show(String erid) {
        this.erid = erid;

        this.init(
                ViewUtils.inflate(
                        getLayoutId()
                )
        );
    }
}
