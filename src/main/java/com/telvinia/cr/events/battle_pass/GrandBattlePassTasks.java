/*
 * Lists the player's battle-pass tasks and lets each be swapped for a price. init builds an empty
 * adapter and asks the server for the list, and the setData RPC then supplies the swap price and
 * the tasks. Tapping a task's change action opens a confirmation, and only on confirm is the
 * change request sent with that task's id.
 */
package com.telvinia.cr.events.battle_pass;

import com.telvinia.cr.events.battle_pass.adapters.TaskAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import registry.ScreenRegistry;

import click.ClickHandler;

import com.telvinia.cr.events.battle_pass.views.GrandBattlePassChangeTaskConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.GridSpacingDecoration;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import model.TaskItem;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "battlePassTasks")
public class GrandBattlePassTasks implements Screen, Closeable {

    private TaskAdapter adapter;

    @BindView(R.id.bp_tasks_rv)
    private RecyclerView tasksRv;

    private View rootView;
    private ViewBinder binding;
    /**
     * Stays -1 until setData arrives; a confirmation opened earlier receives that value.
     */
    private int changeTaskPrice = -1;

    public GrandBattlePassTasks() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.closeBtn)
    private void onCloseBtnClick(View v) {
        close();
    }

    private void onChangeTaskClicked(TaskItem data) {
        changeTask(data);
    }

    private void changeTask(TaskItem data) {
        // The request is sent only from the confirmation's callback, never straight from the tap.
        new GrandBattlePassChangeTaskConfirmation(changeTaskPrice, data, () -> sendChangeTask(data));
    }

    /**
     * Static because it needs nothing but the task, which the server identifies by getId().
     */
    private static void sendChangeTask(TaskItem data) {
        final RpcMessage rpc = new RpcMessage("battlePass_changeTask");
        rpc.addParam(data.getId());
        NvEventQueueActivity.sendRPC(rpc);
    }

    @Subscribe
    private void setData(int changeTaskPrice, List<TaskItem> data) {
        this.changeTaskPrice = changeTaskPrice;
        // Replaces the adapter's list in place and redraws every row; an empty list clears the
        // screen.
        TaskAdapter adapter = this.adapter;
        ArrayList<TaskItem> items = adapter.items;
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_tasks;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        adapter = new TaskAdapter(new ArrayList<>(), this::onChangeTaskClicked);
        tasksRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._10sdp)));
        tasksRv.setAdapter(adapter);
        ViewUtils.show(rootView);
        // Sent last, after the adapter is attached, so the reply always has a list to fill.
        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getTasks"));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null)
            binding.unbind();
        ViewUtils.removeView(rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }
}
