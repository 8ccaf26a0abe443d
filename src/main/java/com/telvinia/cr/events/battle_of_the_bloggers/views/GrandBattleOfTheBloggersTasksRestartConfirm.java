/*
 * Shows a restart confirmation that displays a price given to the constructor. Confirming sends
 * bloggersBattle_clickTasksRestart with no arguments and closes; the close handler serves two
 * views. restartPrice is stored before init because init formats it into priceText. close runs
 * onDestroy, which unbinds the views and hides the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersTasksRestartConfirm implements Screen, Closeable {

	private ViewBinder binding;

	@BindView(R.id.grand_coins)
	private AppCompatTextView grandCoins;

	@BindView(R.id.ann_new_button_price_text)
	private AppCompatTextView priceText;

	private View rootView;
	private final int restartPrice;

	public GrandBattleOfTheBloggersTasksRestartConfirm(int restartPrice) {
		this.restartPrice = restartPrice;
		init(ViewUtils.inflate(getLayoutId()));
	}

	/**
	 * Always returns true, so touches no child handles stop at this root and do not reach views
	 * underneath.
	 */
	public static boolean consumeTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	private static boolean handleTouch(View view, MotionEvent event) {
		return true;
	}

	/**
	 * The annotation lists two values, routing two separate views to this one handler.
	 */
	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.botb_dialog_close_btn, R.id.botb_cancel_btn})
	private void onClose(View view) {
		close();
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_restart_confirm_btn)
	private void onConfirm(View view) {
		// The request carries no arguments; the displayed restartPrice is not part of it.
		NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_clickTasksRestart"));
		close();
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_botb_tasks_restart_confirm;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersTasksRestartConfirm::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		// The annotated fields are filled here and priceText is dereferenced on the next line, so
		// bind must run first.
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = viewBinder;
		priceText.setText(NumberFormatter.format(restartPrice));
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
