/*
 * Asks the player to confirm starting an event action and also offers an ad option. Both options
 * send an RPC carrying the single argument 2 and then close the screen. The constructor inflates
 * the layout and runs init, which binds the annotated views, puts the ad widgets into a fixed
 * start state and shows the root. Every exit ends in onDestroy, which unbinds and releases the
 * view.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.adview.ScreenTouchBlocker;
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

public class GrandBattleOfTheBloggersIntegrationConfirm implements Screen, Closeable {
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

    public GrandBattleOfTheBloggersIntegrationConfirm() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_integration_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ScreenTouchBlocker(2));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // These four fields are filled by bind just above, so the visibility calls must come after
        // it or they would hit null fields. The start state always hides the active label and the
        // guarded button, and shows the plain button and the card.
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
        // Only the argument differs from the raid screen, which sends the same message name with
        // 0. That argument is therefore what tells the receiver which screen the request came
        // from.
        RpcMessage message = new RpcMessage("bloggers_BloggersClickStart");
        message.addArg(2);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(value = R.id.ad_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onWatchAd(View view) {
        // Follows the same pattern as onConfirm under the ad message name. The screen closes right
        // after sending and does not wait for any reply.
        RpcMessage message = new RpcMessage("bloggers_BloggersClickAd");
        message.addArg(2);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

}
