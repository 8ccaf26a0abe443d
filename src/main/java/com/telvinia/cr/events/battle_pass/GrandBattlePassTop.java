/*
 * Shows the battle-pass leaderboard with the player's own experience and task totals. init sets up
 * an empty list and asks the server for the ranking, and the setData RPC answers with the player's
 * entry and the ranked entries.
 */
package com.telvinia.cr.events.battle_pass;

import adapters.TopAdapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import registry.ScreenRegistry;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.GridSpacingDecoration;

import formatting.NumberFormatter;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import model.TopEntry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "battlePassTop")
public class GrandBattlePassTop implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.bp_exp)
    private AppCompatTextView expView;

    @BindView(R.id.bp_tasks)
    private AppCompatTextView tasksView;

    @BindView(R.id.bp_nick)
    private AppCompatTextView nickView;

    @BindView(R.id.bp_top_rv)
    private RecyclerView topRv;

    private ViewBinder binding;
    private TopAdapter adapter;

    public GrandBattlePassTop() {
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

    @Subscribe
    private void setData(String reward, String index, String percent, TopEntry self, List<TopEntry> data) {
        expView.setText(NumberFormatter.format(self.getExp()));
        tasksView.setText(NumberFormatter.format(self.getTasks()));
        // Underscores in the name are shown as spaces, e.g. Some_Name becomes Some Name.
        nickView.setText(self.getName().replace("_", " "));
        TopAdapter adapter = this.adapter;
        // Clears and refills the adapter's list in place; notifyDataSetChanged then redraws all
        // rows.
        ArrayList<TopEntry> items = adapter.items;
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_top;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch so views behind the screen are never tapped.
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        adapter = new TopAdapter(new ArrayList<>());
        // Spacing between rows, read from the _4sdp dimension.
        topRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._4sdp)));
        topRv.setAdapter(adapter);
        ViewUtils.show(rootView);
        // Sent after the adapter is attached, so setData always finds a list to fill.
        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getTop"));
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
