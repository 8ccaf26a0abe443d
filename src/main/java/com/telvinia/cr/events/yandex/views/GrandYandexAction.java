/*
 * Shows a modal list of quests and turns quest taps into server requests. The constructor
 * registers the screen, copies the quests and calls init. init binds the click handlers, fills a
 * RecyclerView through a QuestAdapter and adds the view to the screen. dispatchQuestAction picks
 * one of two RPCs from a quest's id and status. The prize button opens a rewards view on the same
 * root, and closing unbinds the binder and removes the view.
 */
package com.telvinia.cr.events.yandex.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import formatting.CurrencyFormatter;

import analytics.Analytics;
import com.applovin.impl.adview.ModalTouchBlocker;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import model.QuestStatus;

import rpc.RpcMessage;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandYandexAction implements Screen, Closeable {
    /**
     * A private copy of the caller's list, so later changes to that list do not reach the adapter.
     */
    private final ArrayList<quests.Quest> quests;
    @Override
    public View getView() {
        return rootView;
    }
    private View rootView;
    private ViewBinder binding;

    public adapters.QuestAdapter adapter;
    public GrandYandexAction(List<? extends quests.Quest> list) {
        ScreenRegistry.instance.register(this);
        // This must be filled before init, because init hands this list to the adapter.
        quests = new ArrayList<>(list);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_action_view;
    }

    /**
     * This always reports the touch as handled, whatever the view or event.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
       return GrandYandexAction.isTouchConsumed(v, event);
    }

    public static void sendQuestAction(quests.Quest quest) {
        dispatchQuestAction(quest);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    private static void dispatchQuestAction(quests.Quest quest) {
        // Only quest 3 in the EXECUTED state sends the take-reward request. Every other quest,
        // including quest 3 in any other state, sends the quest GPS request. Both messages carry
        // only the quest id as one int.
        if(quest.id == 3 && quest.getStatus() == QuestStatus.EXECUTED) {
            RpcMessage rpcMessage2 = new RpcMessage("yandex_takeReward");
            rpcMessage2.writeInt(quest.id);
            NvEventQueueActivity.sendRPC(rpcMessage2);
        } else
        {
            RpcMessage rpcMessage2 = new RpcMessage("yandex_questGps");
            rpcMessage2.writeInt(quest.id);
            NvEventQueueActivity.sendRPC(rpcMessage2);
        }
    }
    @ClickHandler(value = R.id.action_view_close_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }
    @ClickHandler(value = R.id.yandex_action_prize_btn_card, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onPrizeBtnClick(View view) {
        // Opens the rewards view on this same root first, then records the analytics event.
        new GrandYandexRewards(rootView);
        Analytics.track("yandex_getPrizes");
    }

    @Override
    public void close() {
        onDestroy();
    }
    @Override
    public void init(View root) {
        this.rootView = root;
        rootView.setOnTouchListener(new ModalTouchBlocker(3));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = viewBinder;
        // The adapter gets the copied list and a new CurrencyFormatter each time init runs.
        adapter = new adapters.QuestAdapter(quests, new CurrencyFormatter());
        ((RecyclerView) root.findViewById(R.id.yandex_action_quests)).setAdapter(adapter);
        ViewUtils.addToScreen(rootView);
    }
    @Override
    public void onDestroy() {
        // binding stays null only if init never reached its assignment, so onDestroy can still
        // remove the view.
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

}
