/*
 * Shows the daily-quest screen: the constructor registers it for RPC and with the screen manager,
 * then inflates and binds its layout. `init` ends by sending `dailyQuests_getData`. The native
 * side answers through the bridge methods: `setData` fills the streak counters, `addItem` appends
 * one quest at a time, and `complete` redraws the list. The `quests` list belongs to this screen,
 * and the adapter reads that same list, so rows appear only after `complete`.
 */
package com.telvinia.cr.quests.daily_quests;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import dailyadapter.DailyQuestAdapter;

import dailymodel.DailyQuest;

import formatting.NumberFormatter;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;


import registry.ScreenRegistry;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;

import screen.Closeable;
import screens.Screen;

@RpcNamespace(namespace = "dailyQuests")
public class GrandDailyQuests implements Screen, Closeable {

    /**
     * Shared with the adapter, which is built on this list. Entries are only appended, by
     * `addItem`, until `init` clears the list again.
     */
    private final List<DailyQuest> quests = new ArrayList<>();

    @BindView(R.id.dq_title)
    private AppCompatTextView titleView;
    @BindView(R.id.dq_days)
    private AppCompatTextView daysView;
    @BindView(R.id.dq_reward)
    private AppCompatTextView rewardView;
    @BindView(R.id.dq_recycler)
    private RecyclerView recyclerView;
    /**
     * Three day markers in order. `setData` indexes up to position 2, so all three ids must bind.
     */
    @BindView({R.id.dq_day_1, R.id.dq_day_2, R.id.dq_day_3})
    private List<AppCompatTextView> dayViews;

    private DailyQuestAdapter adapter;
    private ViewBinder binding;
    private View rootView;

    public GrandDailyQuests() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_daily_quests;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // consume all touches so they don't reach whatever is behind this screen
        rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The list is emptied before the adapter is created, so an earlier session's quests are
        // never shown. Views are bound before the data request below, since the bridge methods
        // write into them.
        quests.clear();
        adapter = new DailyQuestAdapter(quests);
        recyclerView.setAdapter(adapter);

        ViewUtils.applyGradient(titleView, Color.WHITE, 0x66FFFFFF);

        // Sent last, once views and adapter exist. The reply arrives through `setData`, `addItem`
        // and `complete`.
        NvEventQueueActivity.sendRPC(new RpcMessage("dailyQuests_getData"));
    }

    @Subscribe
    public void setData(int days, int money) {
        daysView.setText(String.valueOf(days));
        rewardView.setText(NumberFormatter.format(money));
        // Day markers cycle in threes. For days=4, 4%3=1 and only the first marker is lit. For
        // days=3 or 6 the remainder is 0, but days>0 turns it into 3 and lights all markers. For
        // days=0 none are lit. Markers are never reset to unlit here.
        int completedCount = days % 3;
        if (days > 0 && completedCount == 0) {
            completedCount = 3;
        }
        for (int i = 0; i < completedCount; i++) {
            AppCompatTextView dayView = dayViews.get(i);
            dayView.setTextColor(0xFFFFD554);
            dayView.setBackgroundResource(R.drawable.ic_dq_day_y);
        }
    }

    @Subscribe
    public void addItem(int id, int progress, int goal, int exp, int money, String desc, boolean complete) {
        // No adapter notification here. The new row stays hidden until `complete` is called.
        quests.add(new DailyQuest(id, progress, goal, exp, money, desc, complete));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // A full refresh, because many items may have been appended since the last redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(R.id.dq_back)
    public void onBackBtnClick(View view) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // The binding is null only if `init` never ran. The root view is unbound regardless.
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
        ViewUtils.unbind(rootView);
    }
}
