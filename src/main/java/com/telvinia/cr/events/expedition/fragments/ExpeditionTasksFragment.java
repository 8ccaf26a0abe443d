/*
 * Shows the expedition task list and drives the dialogs for skipping a task timer or restarting
 * the tasks. The adapter gets three callbacks: a task tap sends its id to the server, a skip tap
 * opens the skip dialog, and a restart tap opens the restart confirmation. The restart and skip
 * prices arrive with the task list in setData and are kept in fields that each dialog reads when
 * it opens. A skip either goes through a paid confirmation that sends the GC skip RPC, or sends
 * the ad-skip RPC directly.
 */
package com.telvinia.cr.events.expedition.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.expedition.views.GrandExpeditionTasksRestartConfirmation;
import com.telvinia.cr.events.expedition.views.GrandExpeditionTasksSkip;
import com.telvinia.cr.events.expedition.views.GrandExpeditionTasksSkipConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;


import decorations.EdgeOffsetDecoration;
import decorations.SpaceItemDecoration;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import models.TaskItem;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "expeditionsTasks")
public class ExpeditionTasksFragment extends Fragment {

    @BindView(R.id.ann_tasks_recycler)
    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    private ViewBinder binding;

    /**
     * Both prices stay -1 until setData first runs. A dialog opened before that receives -1 as its
     * price.
     */
    private int restartPrice = -1;
    private int skipTimerPrice = -1;

    public ExpeditionTasksFragment() {
        super(R.layout.grand_expedition_tasks_fragment);
    }

    /**
     * These static wrappers are the targets of the adapter and dialog lambdas; each click wrapper
     * forwards to one private sender.
     */
    public static void sendTaskSkipGcClick(TaskItem task) {
        sendTaskSkipGcRpc(task);
    }

    public static void sendTaskClick(TaskItem task) {
        sendTaskClickRpc(task);
    }

    public static void sendRestartClick() {
        sendRestartRpc();
    }

    public static void showRestartConfirmation(ExpeditionTasksFragment fragment) {
        fragment.showRestartDialog();
    }

    /**
     * The static forms take the fragment as an argument so that callbacks can reach its stored
     * prices.
     */
    public static void showSkip(ExpeditionTasksFragment fragment, TaskItem task) {
        fragment.showSkipDialog(task);
    }

    public static void showSkipConfirmation(ExpeditionTasksFragment fragment, TaskItem task) {
        fragment.showSkipConfirmationDialog(task);
    }

    public static void sendSkipAdClick(TaskItem task) {
        sendSkipAdRpc(task);
    }

    private static void sendTaskClickRpc(TaskItem task) {
        RpcMessage message = new RpcMessage("expedition_clickTasksBtn");
        message.putInt(task.taskId);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void sendTaskSkipGcRpc(TaskItem task) {
        RpcMessage message = new RpcMessage("expedition_clickTasksSkipGC");
        message.putInt(task.taskId);
        NvEventQueueActivity.sendRPC(message);
    }

    private void showSkipConfirmationDialog(TaskItem task) {
        // This is the second step of a paid skip. It shows skipTimerPrice and, on confirm, sends
        // the GC skip RPC with this task's id.
        new GrandExpeditionTasksSkipConfirmation(skipTimerPrice, () -> sendTaskSkipGcClick(task));
    }

    private static void sendSkipAdRpc(TaskItem task) {
        RpcMessage message = new RpcMessage("expedition_clickTasksSkipAd");
        message.putInt(task.taskId);
        NvEventQueueActivity.sendRPC(message);
    }

    private void showSkipDialog(TaskItem task) {
        // The first callback leads to the paid confirmation. The second sends the ad-skip RPC
        // without any further dialog.
        new GrandExpeditionTasksSkip(
                skipTimerPrice,
                () -> showSkipConfirmation(this, task),
                () -> sendSkipAdClick(task)
        );
    }

    private static void sendRestartRpc() {
        // The restart is recorded through Analytics under this event name.
        analytics.Analytics.track("expedition_clickTasksRestart");
    }

    private void showRestartDialog() {
        // Confirming runs sendRestartClick. The dialog receives whatever restartPrice holds at the
        // moment it opens.
        new GrandExpeditionTasksRestartConfirmation(restartPrice, () -> sendRestartClick());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away keeps setData from reaching a stale adapter.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Subscribe
    private void setData(int restartPrice, int skipTimerPrice, List<TaskItem> data) {
        this.restartPrice = restartPrice;
        this.skipTimerPrice = skipTimerPrice;

        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
        adapter.skipTimerPrice = skipTimerPrice;
        adapter.notifyDataSetChanged();
        adapter.restartPrice = restartPrice;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        // The task-click callback needs only the id. The skip and restart callbacks capture this
        // fragment because they need its stored prices.
        adapter = new TaskAdapter(
                new ArrayList<>(),
                task -> sendTaskClick(task),
                task -> showSkip(this, task),
                () -> showRestartConfirmation(this)
        );
        analytics.Analytics.track("expedition_getTasksData");

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimen(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimen(R.dimen._9sdp)));
    }
}
