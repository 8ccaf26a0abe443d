/*
 * Shows a banner for the event: an open event inflates its layout and binds its views, and either
 * button closes it. The find-charge button closes the banner first and then sends the
 * "takeTheCharge_clickStartBanner" RPC, so the banner is already released when the message goes
 * out. Touches on the root are consumed so they do not fall through to views below.
 */
package com.telvinia.cr.events.take_charge;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;
import click.ClickHandler;
import ui.ViewUtils;

@RpcNamespace(namespace = "takeTheChargeBanner")
public class GrandTakeChargeActionBanner implements Screen, Closeable {
	private View rootView;

	private ViewBinder binding;


	public GrandTakeChargeActionBanner() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	/**
	 * Takes no arguments; each call inflates a fresh root view and binds this object to it again.
	 */
	@Subscribe
	private void open() {
		View rootView = ViewUtils.inflate(getLayoutId());
		init(rootView);
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_find_charge)
	private void onFindChargeBtnClick(View view) {
		close();
		NvEventQueueActivity.sendRPC(new RpcMessage("takeTheCharge_clickStartBanner"));
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close_game)
	private void onCloseBtnClick(View view) {
		close();
	}

	/**
	 * Always true, so any touch that no child handles stops at the banner root.
	 */
	private static boolean alwaysConsume(View view, MotionEvent motionEvent) {
		return true;
	}

	public static boolean consumeTouch(View view, MotionEvent motionEvent) {
		return alwaysConsume(view, motionEvent);
	}

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_take_charge_action_banner;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void init(View root) {
		rootView = root;
		rootView.setOnTouchListener(GrandTakeChargeActionBanner::consumeTouch);

		// Inject fields.
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
		this.binding = binding;

		ViewUtils.setupView(rootView);
	}

	@Override
	public void onDestroy() {
		// Null only when close runs before open has bound anything.
		if (binding != null) {
			binding.unbind();
		}

		ViewUtils.releaseView(rootView);
	}
}
