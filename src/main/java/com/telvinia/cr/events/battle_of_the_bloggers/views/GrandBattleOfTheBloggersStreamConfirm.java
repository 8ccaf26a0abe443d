/*
 * Shows a confirmation overlay with a confirm action, an ad action and a close action. The
 * constructor inflates the layout and hands it to init, which binds the annotated views, sets the
 * starting visibility of the ad views and shows the root. Confirm and ad each send one RPC with
 * the fixed argument 1 and then close, so each instance serves a single choice. close runs
 * onDestroy, which unbinds the views and hides the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersStreamConfirm implements Screen, Closeable {
	@BindView(R.id.ad_active)
	private AppCompatTextView adActive;

	@BindView(R.id.ad_button)
	private MaterialCardView adButton;

	@BindView(R.id.ad_button_guarded)
	private MaterialCardView adButtonGuarded;

	@BindView(R.id.ad_card)
	private MaterialCardView adCard;

	private ViewBinder binding;

	private View rootView;

	public GrandBattleOfTheBloggersStreamConfirm() {
		init(ViewUtils.inflate(getLayoutId()));
	}

	/**
	 * Set as the root's touch listener; it always returns true, so touches that no child view
	 * handles stop at this root instead of reaching views underneath.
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

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.botb_start_btn)
	private void onConfirm(View view) {
		RpcMessage msg = new RpcMessage("bloggers_BloggersClickStart");
		msg.addArg(1);
		NvEventQueueActivity.sendRPC(msg);
		close();
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.ad_button)
	private void onWatchAd(View view) {
		RpcMessage msg = new RpcMessage("bloggers_BloggersClickAd");
		msg.addArg(1);
		NvEventQueueActivity.sendRPC(msg);
		close();
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_battle_of_the_bloggers_stream_confirm;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View rootView) {
		this.rootView = rootView;
		rootView.setOnTouchListener(GrandBattleOfTheBloggersStreamConfirm::consumeTouch);
		ViewBinder viewBinder = new ViewBinder();
		// The annotated fields are assigned nowhere else in this class, so this bind call must
		// fill them before the visibility lines below dereference them.
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		// binding is stored only after bind returns, so the null check in onDestroy skips unbind
		// if binding never completed.
		binding = viewBinder;

		// Starting state on every open: the ad button and ad card show, while adActive and the
		// guarded button stay hidden.
		adActive.setVisibility(View.GONE);
		adButton.setVisibility(View.VISIBLE);
		adButtonGuarded.setVisibility(View.GONE);
		adCard.setVisibility(View.VISIBLE);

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
