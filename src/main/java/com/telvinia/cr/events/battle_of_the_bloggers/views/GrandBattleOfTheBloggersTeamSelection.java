/*
 * Lists teams in a RecyclerView and lets one be picked to move to. The constructor registers with
 * ScreenManager and EventBus, then init attaches an empty TeamAdapter, disables the select button
 * and sends bloggersBattle_getTeams. setData, a bridge method under the bloggersBattleTeams
 * namespace, fills the adapter and starts a countdown that keeps time current. Select closes this
 * screen and opens GrandBattleOfTheBloggersTeamConfirmSelection with cost, the remaining time and
 * the adapter's selectedTeam.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.ad.ScreenCallback;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import pk.TeamAdapter;

import qk.BloggersTeam;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "bloggersBattleTeams")
public class GrandBattleOfTheBloggersTeamSelection implements Screen, Closeable {
	public TeamAdapter adapter;
	private ViewBinder binding;

	private int cost;
	@BindView(R.id.botb_team_selection_recycler)
	private RecyclerView recyclerView;

	private View rootView;

	@BindView(R.id.botb_select_team_btn)
	private MaterialCardView selectButton;

	private int time;
	private CountDownTimer timer;
	/**
	 * Team id that cannot be chosen again: setSelectEnabled disables the button when the given
	 * team has this id. Starts at 0; setData sets it to the player's team.
	 */
	int currentTeamId;

	public GrandBattleOfTheBloggersTeamSelection() {
		this.currentTeamId = 0;
		ScreenRegistry.instance.register(this);
		// Both registrations happen before init, which sends the teams request, so the screen is
		// already registered when that request goes out.
		EventBus.getInstance().register(this);
		init(ViewUtils.inflate(getLayoutId()));
	}

	public static boolean consumeTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	/**
	 * Static wrapper that forwards to the private setSelectEnabled of the given screen.
	 */
	public static void updateSelectEnabled(GrandBattleOfTheBloggersTeamSelection selection, BloggersTeam team) {
		selection.setSelectEnabled(team);
	}

	private static boolean handleTouch(View view, MotionEvent motionEvent) {
		return true;
	}

	private void setSelectEnabled(BloggersTeam team) {
		// With currentTeamId 0, a team with id 3 enables the button and a team with id 0 disables
		// it.
		selectButton.setEnabled(team.teamId != currentTeamId);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_select_team_btn)
	private void onBtnClick(View view) {
		close();
		// time holds whatever the countdown last wrote, so the next screen resumes from the
		// seconds left, not from the value given to setData.
		new GrandBattleOfTheBloggersTeamConfirmSelection(cost, time, adapter.selectedTeam);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_close_btn)
	private void onCloseBtnClick(View view) {
		close();
	}

	@Subscribe
	private void setData(int cost, int time, int selectedId, List<BloggersTeam> dataList) {
		TeamAdapter adapter = this.adapter;
		// Clears and refills the list the adapter holds, then notifyDataSetChanged makes the
		// RecyclerView rebind every row.
		adapter.items.clear();
		adapter.items.addAll(dataList);
		// The selected id comes from the data; the select button state is not changed here and
		// waits for setSelectEnabled.
		adapter.selectedTeamId = selectedId;
		this.currentTeamId = selectedId;
		adapter.notifyDataSetChanged();
		this.cost = cost;
		this.time = time;
		// Each setData call restarts the countdown from the new time, since startTimer cancels the
		// previous timer.
		startTimer(time);
	}

	private void startTimer(int i) {
		if (timer != null) {
			timer.cancel();
		}
		// i * 1000L multiplies in long; as an int product, 2147484 seconds would give 2147484000,
		// past the int maximum of 2147483647.
		this.timer = new CountDownTimer(i * 1000L, 1000) {
			@Override
			public final void onFinish() {
				// This timer only keeps the time field current; nothing on this screen displays
				// it.
				time = 0;
			}

			@Override
			public final void onTick(long millisUntilFinished) {
				time = (int) (millisUntilFinished / 1000);
			}
		}.start();
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			this.timer = null;
		}
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_battle_of_the_bloggers_team_selection;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersTeamSelection::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = viewBinder;
		// The adapter starts with an empty list and currentTeamId; rows appear only after setData
		// supplies items.
		adapter = new TeamAdapter(new ArrayList<>(), currentTeamId, new ScreenCallback(this, 1));
		recyclerView.setAdapter(adapter);
		// Stays disabled until a team passes the check in setSelectEnabled.
		selectButton.setEnabled(false);
		ViewUtils.show(this.rootView);
		// Sent last, after the adapter is attached and the view is shown, so the adapter already
		// exists when setData fills it.
		NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_getTeams"));
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
		EventBus.getInstance().unregister(this);
		// Cancelling the timer stops it from updating time after the screen has closed.
		stopTimer();
		ViewUtils.hide(rootView);
	}
}
