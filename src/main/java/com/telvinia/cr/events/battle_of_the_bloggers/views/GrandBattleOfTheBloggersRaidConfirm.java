/*
 * Confirmation screen for the raid action, built the same way as the integration confirm screen
 * but sending 0 as the RPC argument. The constructor inflates the layout and calls init. init
 * binds the ad views through ViewBinder, sets their fixed start visibility and shows the root.
 * Confirm, watch-ad and close all end in close, which runs onDestroy to unbind and release the
 * root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.RpcMessage;

import inject.BindView;

import touch.ConsumeTouchListener;

public class GrandBattleOfTheBloggersRaidConfirm implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.ad_active)
    private AppCompatTextView adActive;
    @BindView(R.id.ad_button)
    private MaterialCardView adButton;
    @BindView(R.id.ad_button_guarded)
    private MaterialCardView adButtonGuarded;
    @BindView(R.id.ad_card)
    private MaterialCardView adCard;

    public GrandBattleOfTheBloggersRaidConfirm() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_raid_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // Must run after bind, because the annotated fields are null until then. Whatever the
        // layout declares, the guarded button and the active label start hidden, and the plain
        // button and the card start visible.
        adActive.setVisibility(View.GONE);
        adButton.setVisibility(View.VISIBLE);

        adButtonGuarded.setVisibility(View.GONE);
        adCard.setVisibility(View.VISIBLE);
        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.botb_dialog_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch (View view, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.botb_start_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onConfirm(View view) {
        // The argument 0 is the only difference from the integration screen's start request, which
        // sends 2 under the same message name.
        RpcMessage message = new RpcMessage("bloggers_BloggersClickStart");
        message.addArg(0);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(value = R.id.ad_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onWatchAd(View view) {
        // Sends the ad request with the same 0 argument and closes at once, so a second tap cannot
        // reach this instance after it is released.
        RpcMessage message = new RpcMessage("bloggers_BloggersClickAd");
        message.addArg(0);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

}
