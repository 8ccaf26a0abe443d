/*
 * Shows the quest selection screen, with one button per quest kind colored by whether that kind is
 * available and a confirmation panel for each. show is the entry point: its first call inflates
 * and binds the layout, and later calls only recolor the buttons. Confirming a choice hides its
 * panel and sends sber_clickSberMission with 0 for the auto quest or 1 for the buyer quest. It
 * then closes the screen.
 */
package com.telvinia.cr.events.sber.money;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import touch.ConsumeTouchListener;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import registry.ScreenRegistry;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "sberMission")
@SuppressWarnings("unused")
public class GrandSberMoneySelectQuest implements Screen, Closeable {
    
    private boolean isShown = false;
    private ViewBinder binding;
    private View rootView;

    /**
     * Only show writes these flags, storing the negation of its arguments. updateData and the
     * button click handlers read them.
     */
    private boolean autoQuestAvailable;
    private boolean buyersChoiceAvailable;
    
    @BindView(R.id.autoquest_button)
    private MaterialCardView autoQuestButton;
    @BindView(R.id.buyerquest_button)
    private MaterialCardView buyerQuestButton;
    
    @BindView(R.id.showAuto_quest_confirm)
    private FrameLayout autoQuestConfirmation;
    @BindView(R.id.showBuyer_quest_confirm)
    private FrameLayout buyerQuestConfirmation;

    public GrandSberMoneySelectQuest() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_mission_select_quest;
    }

    @Override
    public View getView() {
        return rootView;

    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(8));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // updateData reads the buttons bound by ViewBinder, so it must follow bind. The view is
        // attached only after its colors are set.
        updateData();
        ViewUtils.attach(rootView);
    }
    
    @Override
    public void onDestroy() {
        // Resetting isShown makes the next show inflate a new view instead of recoloring the
        // detached one.
        isShown = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Subscribe
    public void show(boolean auto, boolean buyer) {
        // Passing true makes a kind unavailable. For example, show(true, true) as the banner calls
        // it gives both buttons the second color and makes their clicks do nothing.
        autoQuestAvailable = !auto;
        buyersChoiceAvailable = !buyer;
        if (!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
            isShown = true;
        } else {
            updateData();
        }
    }

    private void updateData() {
        // Available buttons get the first color and unavailable ones the second, and this runs on
        // every show after the first.
        autoQuestButton.setCardBackgroundColor(autoQuestAvailable
                ? Color.parseColor("#21A038")
                : Color.parseColor("#3C4147"));

        buyerQuestButton.setCardBackgroundColor(buyersChoiceAvailable
                ? Color.parseColor("#21A038")
                : Color.parseColor("#3C4147"));
    }

    @ClickHandler(value = R.id.button_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.autoquest_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onAutoQuestClick(View v) {
        // An unavailable kind opens no confirmation panel.
        if (!autoQuestAvailable) return;
        animateModalShow(autoQuestConfirmation);
    }

    @ClickHandler(value = R.id.buyerquest_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyerQuestClick(View v) {
        if (!buyersChoiceAvailable) return;
        animateModalShow(buyerQuestConfirmation);
    }

    @ClickHandler(value = R.id.buyerQuest_confirmation_cancel, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyerQuestConfirmCancel(View v) {
        animateModalHide(buyerQuestConfirmation);
    }

    @ClickHandler(value = R.id.buyerQuest_confirmation_start, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyerQuestConfirmStart(View v) {
        animateModalHide(buyerQuestConfirmation);
        // The int 1 here and 0 in the auto handler equal the questId values for which
        // GrandSberMoneyQuest picks the buyer and auto layouts.
        final RpcMessage message = new RpcMessage("sber_clickSberMission");
        message.addInt(1);
        NvEventQueueActivity.sendRPC(message);
        // The screen is closed right after the hide animation is started, so the panel and the
        // whole screen go away on the same tap.
        close();
    }

    @ClickHandler(value = R.id.autoQuest_confirmation_cancel, anim = R.anim.btn_click, cooldown = 1000)
    private void onAutoQuestConfirmCancel(View v) {
        animateModalHide(autoQuestConfirmation);
    }

    @ClickHandler(value = R.id.autoQuest_confirmation_start, anim = R.anim.btn_click, cooldown = 1000)
    private void onAutoQuestConfirmStart(View v) {
        animateModalHide(autoQuestConfirmation);
        final RpcMessage message = new RpcMessage("sber_clickSberMission");
        message.addInt(0);
        NvEventQueueActivity.sendRPC(message);
        close();
    }
    
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void animateModalShow(View v) {
        ViewUtils.animateIn(v, new ShowAnimationListener(v));
    }

    private void animateModalHide(View v) {
        ViewUtils.fadeOut(v, new HideAnimationListener(v));
    }
    
    
}
