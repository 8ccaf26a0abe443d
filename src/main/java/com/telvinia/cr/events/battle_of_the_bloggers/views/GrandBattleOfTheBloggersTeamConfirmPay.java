/*
 * Shows a pay confirmation for switching to a team at a cost. Pay sends
 * bloggersBattle_changeTeamGC with the teamId, closes, and one second later sends two more RPCs
 * through the static openBloggersBattle; cancel and close only close the screen. The constructor
 * stores teamId and cost, registers with ScreenManager and then inflates, so init can format cost.
 * GrandBattleOfTheBloggersTeamConfirmSelection opens this screen from its pay handler.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersTeamConfirmPay implements Screen, Closeable {

	private ViewBinder binding;

	@BindView(R.id.grand_coins)
	private AppCompatTextView grandCoinsTextView;

	@BindView(R.id.gc_price_text)
	private AppCompatTextView priceTextView;

	private View rootView;
	private final int teamId;
	private final int cost;

	/**
	 * Parameter order is (cost, teamId), the reverse of the assignments below; callers must pass
	 * cost first.
	 */
	public GrandBattleOfTheBloggersTeamConfirmPay(int cost, int teamId) {
		this.teamId = teamId;
		this.cost = cost;
		ScreenRegistry.instance.register(this);
		init(ViewUtils.inflate(getLayoutId()));
	}

	public static boolean consumeTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	/**
	 * Public static entry used as the delayed Runnable in onBtnPayClick; it sends the open request
	 * followed by the stats request.
	 */
	public static void openBloggersBattle() {
		sendOpenBattleRpcs();
	}

	private static boolean handleTouch(View view, MotionEvent event) {
		return true;
	}

	/**
	 * Sends the open request before the stats-data request, in that order on every call.
	 */
	private static void sendOpenBattleRpcs() {
		NvEventQueueActivity.sendRPC(new RpcMessage("hud_openBloggersBattle"));
		NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_getStatsData"));
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_cancel_btn)
	private void onBtnCancelClick(View view) {
		close();
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_confirm_team_pay_btn)
	private void onBtnPayClick(View view) {
		RpcMessage msg = new RpcMessage("bloggersBattle_changeTeamGC");
		msg.addArg(teamId);
		NvEventQueueActivity.sendRPC(msg);
		close();
		// The Handler is created on the click's thread, the main thread, so openBloggersBattle
		// runs there 1000 ms after the team-change RPC; a static method reference keeps no link to
		// this closed screen.
		new Handler().postDelayed(GrandBattleOfTheBloggersTeamConfirmPay::openBloggersBattle, 1000);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_close_btn)
	private void onCloseBtnClick(View view) {
		close();
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_battle_of_the_bloggers_team_confirm_pay;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersTeamConfirmPay::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = viewBinder;
		// cost is stored before init runs, so the formatted price is ready on first show.
		priceTextView.setText(NumberFormatter.format(cost));
		ViewUtils.show(this.rootView);
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
		ViewUtils.hide(rootView);
	}
}
