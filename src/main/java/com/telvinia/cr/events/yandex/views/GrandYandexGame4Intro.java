/*
 * Shows a modal intro card with caller-supplied text and three buttons: close, leaderboard and
 * start. The leaderboard and start buttons each send an RPC with no payload, then close this card
 * without waiting for a reply. Setup registers, inflates, binds, sets the text and adds the view
 * to the screen. Teardown unbinds and removes it.
 */
package com.telvinia.cr.events.yandex.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandYandexGame4Intro implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    /**
     * Set in the constructor before init runs, then copied into cardInfoText during init.
     */
    private String infoText = "";

    @BindView(R.id.intro_card_info_text)
    private AppCompatTextView cardInfoText;

    public GrandYandexGame4Intro(String text) {
        ScreenRegistry.instance.register(this);
        infoText = text;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }
    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = R.id.yandex_game4_all_prizes_close_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.intro_card_rules_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onLeaderboardClick(View view) {
        // Sends the leaderboard request as an empty message and then removes this card.
        NvEventQueueActivity.sendRPC(new RpcMessage("yandex_getGameLeaderboard"));
        close();
    }

    @ClickHandler(value = R.id.intro_card_start_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onStartClick(View view) {
        // Asks for the mini game to start. The message has no payload, and the card closes right
        // after.
        NvEventQueueActivity.sendRPC(new RpcMessage("yandex_startMiniGame"));
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_game4_intro;
    }
    @Override
    public View getView() {
        return rootView;
    }
    @Override
    public void init(View root) {
        this.rootView = root;
        // The touch listener is set before binding so the whole root handles touches from the
        // start.
        rootView.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = viewBinder;

        // The text can only be set after bind, since cardInfoText is filled by that call.
        cardInfoText.setText(infoText);

        ViewUtils.addToScreen(rootView);
    }
    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }
}
