/*
 * Shows the task list for one draw schedule. The constructor registers with ScreenRegistry and the
 * event bus, stores the schedule and runs init. init binds views, gives the RecyclerView an empty
 * TaskAdapter, attaches the view and sends dailyDraws_getTasks with the schedule's ordinal. The
 * reply arrives through the bus in setTasks, which refills the adapter. Closing, by button or bus
 * event, runs onDestroy, which unregisters, clears, unbinds and detaches.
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

import adapters.TaskAdapter;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import models.DailyDrawTask;
import xi.DrawSchedule;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "dailyDrawsTasks")
public class GrandDailyDrawsTasks implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private TaskAdapter adapter;
    /**
     * Sent as its enum ordinal, so the order of DrawSchedule constants decides which tasks the
     * server returns.
     */
    private final DrawSchedule type;
    private List<DailyDrawTask> tasks = new ArrayList<>();

    @BindView(R.id.daily_draws_tasks_rv)
    private RecyclerView tasksRv;

    public GrandDailyDrawsTasks(DrawSchedule type) {
        ScreenRegistry.instance.register(this);
        // Registered before init sends the request, so setTasks exists as a subscriber when the
        // answer arrives.
        EventBus.getInstance().register(this);
        this.type = type;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_tasks;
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

        // The list starts empty until the tasks reply is received.
        adapter = new TaskAdapter(new ArrayList<>());
        tasksRv.setAdapter(adapter);

        ViewUtils.attach(rootView);

        RpcMessage payload = new RpcMessage("dailyDraws_getTasks");
        payload.addInt(type.ordinal());
        NvEventQueueActivity.sendRPC(payload);
    }

    @Subscribe
    private void setTasks(List<DailyDrawTask> tasks) {
        // The received list is kept as tasks. adapter.items is refilled in place with its
        // elements, so the adapter keeps its own list object.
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
        // Clears the list last received, not the adapter's list.
        tasks.clear();
        if (binding != null) {
            binding.unbind();
        }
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
