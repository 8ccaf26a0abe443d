/*
 * Lists the quests of one line of a monthly pack. The constructor stores the line and pack ids,
 * registers for events and runs init. init binds the recycler, gives it an adapter over the quests
 * list and sends a getLineData request for that pack and line. Replies then call addQuest once per
 * quest, setData with the two skip prices, and complete, which redraws the list; the prices are
 * read back through their getters.
 */
package com.telvinia.cr.events.monthly;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import im.QuestsAdapter;

import java.util.ArrayList;

import jm.MonthlyQuest;

import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import ui.ViewUtils;

@RpcNamespace(namespace = "monthlyQuests")
public class GrandMonthlyQuests implements Screen, Closeable {
	private static GrandMonthlyQuests instance;
	/**
	 * The adapter created in init holds this same list, so quests appended by addQuest show up
	 * only after complete notifies it.
	 */
	private final ArrayList<MonthlyQuest> quests;

	@BindView(R.id.monthly_quests_recycler)
	private RecyclerView recyclerView;

	private final int lineId;
	private final int packId;
	private int skipQuestPrice;
	private int skipTimerPrice;

	private ViewBinder binding;
	private QuestsAdapter adapter;
	private View rootView;

	public GrandMonthlyQuests(int lineId, int packId) {
		this.skipQuestPrice = 0;
		this.skipTimerPrice = 0;
		this.quests = new ArrayList<>();
		GrandMonthlyQuests.instance = this;
		this.lineId = lineId;
		this.packId = packId;
		EventBus.getInstance().register(this);
		registry.ScreenRegistry.instance.register(this);
		// Every field is assigned before init, since init passes lineId, packId and quests to the
		// adapter and to the request.
		init(ViewUtils.inflate(getLayoutId()));
	}

	public static GrandMonthlyQuests getInstance() {
		return GrandMonthlyQuests.instance;
	}

	@Override
	public void init(final View v) {
		this.rootView = v;
		this.rootView.setOnTouchListener(new ConsumeTouchListener(5));
		final ViewBinder viewBinder = FragmentBinder.bind(this.rootView);
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
		this.binding = viewBinder;
		this.adapter = new QuestsAdapter(this.lineId, this.packId, this.quests);
		this.recyclerView.setAdapter(this.adapter);
		final RpcMessage message = new RpcMessage("monthly", "getLineData");
		message.addInt(this.packId);
		message.addInt(this.lineId);
		NvEventQueueActivity.sendRPC(message);
	}

	@Override
	public void close() {
		this.onDestroy();
	}

	@Override
	public void onDestroy() {
		if (this.binding != null) {
			this.binding.unbind();
		}
		EventBus.getInstance().unregister(this);
		GrandMonthlyQuests.instance = null;
		ViewUtils.release(this.rootView);
	}

	public static boolean consumeTouch(final View v, final MotionEvent evt) {
		return true;
	}

	@ClickHandler(value = { R.id.quests_close_btn }, anim = 2130771986, cooldown = 1000)
	private void onCloseBtnClick(final View view) {
		this.close();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_monthly_quests;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	/**
	 * Both prices stay 0 until setData arrives.
	 */
	public int getSkipQuestPrice() {
		return this.skipQuestPrice;
	}

	public int getSkipTimerPrice() {
		return this.skipTimerPrice;
	}

	@Subscribe
	private void addQuest(final MonthlyQuest quest) {
		// Appends without notifying the adapter; the list on screen is redrawn only when complete
		// is called.
		this.quests.add(quest);
	}

	@Subscribe
	@SuppressLint({ "NotifyDataSetChanged" })
	private void complete() {
		// Redraws every row at once, picking up all quests added since the last refresh.
		this.adapter.notifyDataSetChanged();
	}

	@Subscribe
	private void setData(final int skipQuestPrice, final int skipTimerPrice) {
		// The first argument is the quest skip price and the second the timer skip price; the
		// assignments follow that order by name.
		this.skipTimerPrice = skipTimerPrice;
		this.skipQuestPrice = skipQuestPrice;
	}
}
