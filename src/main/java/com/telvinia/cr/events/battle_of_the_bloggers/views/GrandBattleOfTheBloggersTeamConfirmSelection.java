/*
 * Shows a confirmation for moving to one BloggersTeam, with its image, name, subscriber count, a
 * price and a live hh:mm:ss countdown. The constructor registers with ScreenManager and stores
 * team, cost and time, then init fills the views and starts a CountDownTimer that rewrites time
 * and the timer text each second. The free choice closes and sends bloggersBattle_changeTeamFree
 * with the team id; the pay choice closes and opens GrandBattleOfTheBloggersTeamConfirmPay with
 * cost and team id. onDestroy cancels the timer so it stops writing to the closed view.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

import qk.BloggersTeam;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersTeamConfirmSelection implements Screen, Closeable {
	private ViewBinder binding;

	@BindView(R.id.botb_confirm_team_free_btn)
	private MaterialCardView confirmFreeButton;

	@BindView(R.id.botb_confirm_team_pay_btn)
	private MaterialCardView confirmPayButton;

	@BindView(R.id.botb_team_image)
	private AppCompatImageView image;

	@BindView(R.id.gc_price_text)
	private AppCompatTextView priceTextView;

	private View rootView;

	@BindView(R.id.botb_team_subscr)
	private AppCompatTextView subscribers;

	@BindView(R.id.botb_team_name)
	private AppCompatTextView teamName;
	private final BloggersTeam team;

	private CountDownTimer timer;

	@BindView(R.id.gc_time_text)
	private AppCompatTextView timerView;
	private final int cost;

	@BindView(R.id.botb_team_confirm_title)
	private AppCompatTextView title;

	/**
	 * Remaining seconds; starts from the constructor value, is overwritten on every tick and is
	 * set to 0 in onFinish.
	 */
	private int time;

	/**
	 * time is the seconds left, which GrandBattleOfTheBloggersTeamSelection passes from its own
	 * countdown so the count continues here.
	 */
	public GrandBattleOfTheBloggersTeamConfirmSelection(int cost, int time, BloggersTeam team) {
		ScreenRegistry.instance.register(this);
		this.team = team;
		this.cost = cost;
		this.time = time;
		init(ViewUtils.inflate(getLayoutId()));
	}

	public static boolean consumeTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	@SuppressLint("DefaultLocale")
	private String getTimeString(int i) {
		// Splits seconds into hours, minutes and seconds, each padded to at least two digits: 3725
		// gives 3725/3600 = 1, (3725 % 3600)/60 = 125/60 = 2 and 3725 % 60 = 5, so "01:02:05";
		// hours above 99 print more digits, so 360000 gives "100:00:00".
		return String.format("%02d:%02d:%02d", new Object[] {Long.valueOf((long) (i / 3600)), Long.valueOf((long) ((i % 3600) / 60)), Long.valueOf((long) (i % 60))});
	}

	private static boolean handleTouch(View view, MotionEvent event) {
		return true;
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_confirm_team_free_btn)
	private void onBtnFreeClick(View view) {
		// Closes first, then sends the free change with team.teamId; the final team field stays
		// readable after close.
		close();
		RpcMessage msg = new RpcMessage("bloggersBattle_changeTeamFree");
		msg.addArg(team.teamId);
		NvEventQueueActivity.sendRPC(msg);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_confirm_team_pay_btn)
	private void onBtnPayClick(View view) {
		close();
		// Passes cost and team id to the pay screen after this one has closed and its timer has
		// been cancelled by onDestroy.
		new GrandBattleOfTheBloggersTeamConfirmPay(cost, team.teamId);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_close_btn)
	private void onCloseBtnClick(View view) {
		close();
	}

	private void startTimer(long j) {
		// Cancels any earlier timer so only one countdown writes to timerView at a time.
		if (timer != null) {
			timer.cancel();
		}
		// Duration is j seconds turned into milliseconds in long arithmetic, with a tick every
		// 1000 ms.
		timer = new CountDownTimer(1000 * j, 1000) {
			@Override
			public final void onFinish() {
				GrandBattleOfTheBloggersTeamConfirmSelection selection = GrandBattleOfTheBloggersTeamConfirmSelection.this;
				selection.time = 0;
				// Writes zero explicitly instead of relying on a final tick to have shown it.
				selection.timerView.setText("00:00:00");
			}

			@SuppressLint("DefaultLocale")
			@Override
			public final void onTick(long millisUntilFinished) {
				// Integer division truncates, so 4999 ms left gives 4 and the text reads
				// "00:00:04".
				int i = (int) (millisUntilFinished / 1000);
				GrandBattleOfTheBloggersTeamConfirmSelection selection = GrandBattleOfTheBloggersTeamConfirmSelection.this;
				selection.time = i;
				selection.timerView.setText(selection.getTimeString(selection.time));
			}
		}.start();
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_battle_of_the_bloggers_team_confirm_selection;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersTeamConfirmSelection::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = viewBinder;
		title.setText(StringResources.format(R.string.change_command_to, team.teamName));
		ImageLoader.load(image, team.teamTexture);
		teamName.setText(team.teamName);
		subscribers.setText(NumberFormatter.format(team.teamSubs));
		priceTextView.setText(NumberFormatter.format(cost));
		// Fills the text at once so the starting value shows before the timer's first callback.
		timerView.setText(getTimeString(time));
		// The int time is widened to the long parameter of startTimer.
		startTimer(time);
		ViewUtils.show(this.rootView);
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
		// The timer is cancelled before hiding, so no later tick or finish writes to the view of a
		// closed screen.
		stopTimer();
		ViewUtils.hide(rootView);
	}
}
