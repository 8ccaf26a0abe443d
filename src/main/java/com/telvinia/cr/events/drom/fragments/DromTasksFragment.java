/*
 * Lists the Drom event tasks in a RecyclerView. After binding, it creates a TasksAdapter wired to
 * three static callbacks and sends dromContainers_getTasksData; updateData copies the restart
 * price, the skip-timer price and the task list from the GrandDromContainers instance into the
 * adapter. A task click sends an RPC with the task's id, a skip request opens a modal priced at
 * the current skip-timer price, and a restart request calls the singleton's confirmation method.
 * The public static methods forward to the same private handlers, so callers outside the adapter
 * get the same behaviour.
 */
package com.telvinia.cr.events.drom.fragments;

import adapters.TasksAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import com.telvinia.cr.events.drom.GrandDromContainers;
import com.telvinia.cr.events.drom.modals.DromTaskSkipWaiting;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.EdgeOffsetDecoration;
import decorations.SpaceItemDecoration;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import models.DromTask;

import pages.DromPage;

import rpc.RpcMessage;

import ui.ViewUtils;

public class DromTasksFragment extends DromPage {

    /**
     * Both of these are nullable because they are only set in onViewCreated.
     */
    private @Nullable
    ViewBinder binding;

    private @Nullable
    TasksAdapter adapter;

    @BindView(R.id.tasks_recycler)
    private RecyclerView recyclerView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_drom_containers_tasks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Item callbacks: task button click, skip waiting, restart confirmation
        adapter = new TasksAdapter(new ArrayList<>(),
                DromTasksFragment::sendClickTask,
                DromTasksFragment::openSkipWaiting,
                DromTasksFragment::restartTasksConfirm
        );

        recyclerView.setAdapter(adapter);
        // The edge offset of 2sdp and the item spacing of 9sdp are separate decorations, and both
        // apply.
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimenPx(R.dimen._9sdp)));

        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_getTasksData"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void updateData() {
        // Both prices are set on the adapter before the items. The list is then cleared and
        // refilled in place rather than swapped, so the adapter keeps its own list object and does
        // not share the singleton's.
        adapter.restartPrice = GrandDromContainers.getInstance().restartPrice;
        adapter.notifyDataSetChanged();
        adapter.skipTimerPrice = GrandDromContainers.getInstance().skipTimerPrice;
        adapter.notifyDataSetChanged();
        List<DromTask> tasks = GrandDromContainers.getInstance().tasks;
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
    }

    /**
     * These public static wrappers let callers without a fragment instance reach the same handlers
     * the adapter was given.
     */
    public static void clickTask(DromTask item) {
        sendClickTask(item);
    }

    public static void skipWaiting(DromTask item) {
        openSkipWaiting(item);
    }

    public static void confirmTaskRestart() {
        restartTasksConfirm();
    }

    private static void sendClickTask(DromTask task) {
        RpcMessage rpc = new RpcMessage("dromContainers_clickTasksBtn");
        // The RPC identifies the task only by its taskId.
        rpc.addParam(task.taskId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * The price is read from the singleton when the modal opens, not from the adapter's copy, so
     * it is the latest value stored there.
     */
    private static void openSkipWaiting(DromTask task) {
        new DromTaskSkipWaiting(
                task,
                GrandDromContainers.getInstance().skipTimerPrice
        );
    }

    private static void restartTasksConfirm() {
        GrandDromContainers.getInstance().taskRestartConfirmation();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instead of the Fragment default, so view models built from the
        // default extras receive nothing from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
