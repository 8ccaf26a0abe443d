/*
 * Shows a dialog for one BloggersTask with its title, description and a formatted price, plus
 * actions that send a skip request for that task. The task and price arrive through the
 * constructor and are stored before init runs, because init reads them to fill the text views. The
 * skip and ad handlers each send an RPC carrying task.taskId and then close. close unbinds the
 * views and hides the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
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

import qk.BloggersTask;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersTaskSkipWaiting implements Screen, Closeable {

	@BindView(R.id.watchAdButton)
	private MaterialCardView adBtnView;

	private ViewBinder binding;

	@BindView(R.id.ann_task_desc)
	private AppCompatTextView description;

	private View rootView;

	@BindView(R.id.ann_new_button_price_text)
	private AppCompatTextView skipPriceText;

	@BindView(R.id.ann_task_title)
	private AppCompatTextView title;
	private final BloggersTask task;
	private final int skipPrice;

	public GrandBattleOfTheBloggersTaskSkipWaiting(BloggersTask task, int skipPrice) {
		// Both fields must be set before the init call below, which dereferences task and formats
		// skipPrice; running init first would hit a null task.
		this.task = task;
		this.skipPrice = skipPrice;
		init(ViewUtils.inflate(getLayoutId()));
	}

	/**
	 * Always returns true, so touches that no child handles end at this root instead of passing to
	 * views underneath.
	 */
	public static boolean consumeTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	private static boolean handleTouch(View view, MotionEvent event) {
		return true;
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_dialog_close_btn)
	private void onClose(View view) {
		close();
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.skipTimerButton)
	private void onSkip(View view) {
		RpcMessage msg = new RpcMessage("bloggersBattle_clickTasksSkipGC");
		// Only taskId is sent, identifying which task the request applies to; the title,
		// description and price are not included.
		msg.addArg(task.taskId);
		NvEventQueueActivity.sendRPC(msg);
		close();
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.watchAdButton)
	private void onWatchAd(View view) {
		RpcMessage msg = new RpcMessage("bloggersBattle_clickTasksSkipAd");
		msg.addArg(task.taskId);
		NvEventQueueActivity.sendRPC(msg);
		close();
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_botb_skip_waiting;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersTaskSkipWaiting::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		// The annotated text and card fields are filled by this bind call; the lines below
		// dereference them, so bind has to come first.
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = viewBinder;

		title.setText(task.title);
		description.setText(task.desc);
		// The int price goes through NumberFormatter before display rather than being shown as a
		// raw number.
		skipPriceText.setText(NumberFormatter.format(skipPrice));
		adBtnView.setVisibility(View.GONE);

		ViewUtils.show(this.rootView);
	}

	@Override
	public void onDestroy() {
		// binding is assigned only after bind returns, so this guard skips unbind if binding never
		// completed.
		if (binding != null) {
			binding.unbind();
		}
		ViewUtils.hide(rootView);
	}
}
