/*
 * Shows a full-screen list of every daily-draw prize. The constructor registers the screen with
 * ScreenRegistry and the event bus, then inflates the layout and runs init. init binds views and
 * click handlers, gives the RecyclerView an empty PrizeAdapter, attaches the view and asks the
 * native side for the prizes over RPC. The reply comes back through the bus into setPrizes, which
 * refills the adapter. Closing, by button or by a bus event, goes through onDestroy, which
 * unregisters, unbinds and detaches.
 */
package com.telvinia.cr.donate.daily_draws;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;


import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import models.DailyPrize;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "dailyDrawsAllPrizes")
public class GrandDailyDrawsAllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private PrizeAdapter adapter;
    private List<DailyPrize> tasks = new ArrayList<>();

    @BindView(R.id.daily_draws_prizes_rv)
    private RecyclerView tasksRv;

    public GrandDailyDrawsAllPrizes() {
        ScreenRegistry.instance.register(this);
        // Registration comes before init sends the request, so the reply to
        // dailyDraws_getAllPrizes already has a subscriber when it arrives.
        EventBus.getInstance().register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Consume all touches on the root view
        view.setOnTouchListener((touchedView, event) -> true);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        // The list starts empty, and rows appear only once setPrizes runs.
        adapter = new PrizeAdapter(new ArrayList<>());
        tasksRv.setAdapter(adapter);

        ViewUtils.attach(rootView);

        RpcMessage payload = new RpcMessage("dailyDraws_getAllPrizes");
        NvEventQueueActivity.sendRPC(payload);
    }

    @Subscribe
    private void setPrizes(List<DailyPrize> tasks) {
        // The received list is kept as tasks. adapter.items is refilled in place from it rather
        // than replaced, so clearing tasks later does not touch the adapter's own list.
        this.tasks = tasks;
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        tasks.clear();
        if (binding != null) {
            binding.unbind();
        }
        // Detaching comes after unbind, so handlers are released before the view leaves the
        // screen.
        ViewUtils.detach(rootView);
    }

    /**
     * Close current dialog
     */
    @ClickHandler(value = R.id.dd_dialog_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }
}
