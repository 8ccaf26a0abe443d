/*
 * Shows the event's main panel: an open event stores the landing URL and reward details, inflates
 * the layout and builds a five-row list whose last row carries the reward. init binds the
 * annotated views and fills the adapter, so the fields set by open must be in place before it
 * runs. The take-charge button logs an analytics event and opens the landing URL in an external
 * app, while the leaderboard button only logs one. Closing unbinds the views and releases the root
 * view; activate separately flags the shared session state as active.
 */
package com.telvinia.cr.events.take_charge;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;

import registry.ScreenRegistry;

import op.SessionHolder;
import op.SessionState;

import screen.Closeable;
import screens.Screen;

import ro.TakeChargeAdapter;

import so.TakeChargeButtonItem;
import so.TakeChargeHeaderItem;
import so.TakeChargeInfoItem;
import so.TakeChargeRewardItem;
import so.TakeChargeStepItem;

import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;

@RpcNamespace(namespace = "takeTheCharge")
public class GrandTakeCharge implements Screen, Closeable {
	private View rootView;

	@BindView(R.id.recycler_view)
	private RecyclerView recyclerView;

	private ViewBinder binding;

	private TakeChargeAdapter adapter;

	private String landingUrl;
	private String rewardName;
	private String rewardTexture;
	private int rewardRarity;

	public GrandTakeCharge() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	/**
	 * Creates the shared SessionHolder on first use; its state must be a SessionState, or the cast
	 * below throws ClassCastException.
	 */
	@Subscribe
	private void activate(){
		if (SessionHolder.instance == null)
			SessionHolder.instance = new SessionHolder();

		((SessionState) SessionHolder.instance.state).active = true;
	}

	private void openTestItem() {
		open("https://game.example/", "TestItem", "", 1);
	}

	@Subscribe
	private void open(String landingUrl, String rewardName, String rewardTexture, int rewardRarity) {
		// These are stored before init runs, because init reads the reward fields to build the
		// reward row and gotoBrowser later reads landingUrl.
		this.landingUrl = landingUrl;
		this.rewardName = rewardName;
		this.rewardTexture = rewardTexture;
		this.rewardRarity = rewardRarity;

		View rootView = ViewUtils.inflate(getLayoutId());
		init(rootView);
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_take_charge)
	private void onTakeChargeBtnClick(View view) {
		Analytics.track("takeTheCharge_clickTakeCharge");
		gotoBrowser();
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_leaderboard)
	private void onLeaderboardBtnClick(View view) {
		Analytics.track("takeTheCharge_getRatingsData");
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close_game)
	private void onCloseBtnClick(View view) {
		close();
	}

	private void gotoBrowser() {
		// Uses the landingUrl from the most recent open call and starts the view intent from the
		// activity held by NvUtil.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
		NvUtil.getInstance().getActivity().startActivity(i);
	}

	/**
	 * Returning true marks every touch on the root as handled, so touches that no child view takes
	 * do not reach whatever lies under this panel.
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
		return R.layout.grand_take_charge;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void init(View root) {
		rootView = root;
		rootView.setOnTouchListener(GrandTakeCharge::consumeTouch);

		// Inject fields.
		ViewBinder binding = new ViewBinder();
		// Binding must come before the list setup below, since nothing in this class assigns
		// recyclerView directly and it relies on the @BindView binding.
		binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
		this.binding = binding;

		ViewUtils.setupView(rootView);

		// Rows are added in display order: header, step, info, button, then the reward row built
		// from the values saved by open.
		ArrayList<Object> items = new ArrayList<>();
		items.add(new TakeChargeHeaderItem());
		items.add(new TakeChargeStepItem());
		items.add(new TakeChargeInfoItem());
		items.add(new TakeChargeButtonItem());
		items.add(new TakeChargeRewardItem(rewardName, rewardTexture, rewardRarity));

		adapter = new TakeChargeAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.dimenToPx(R.dimen._13sdp), true));

		// Clearing first keeps the adapter's list to exactly these five rows.
		adapter.items.clear();
		adapter.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// binding is null if close is called before any open, so unbind is skipped then.
		if (binding != null) {
			binding.unbind();
		}

		ViewUtils.releaseView(rootView);
	}
}
