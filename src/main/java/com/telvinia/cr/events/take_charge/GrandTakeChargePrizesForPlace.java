/*
 * Shows the rating-rewards grid: a setData event inflates the layout, init binds the recycler view
 * and gives it a fresh two-column grid and adapter, and then the received prizes replace the
 * adapter's items. The close button unbinds the views and releases the root view.
 */
package com.telvinia.cr.events.take_charge;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Arrays;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import so.PrizeForPlace;

import binder.ViewBinder;
import click.ClickHandler;
import ro.PrizesForPlacesAdapter;
import inject.BindView;
import ui.ViewUtils;

@RpcNamespace(namespace = "takeTheChargeRatingRewards")
public class GrandTakeChargePrizesForPlace implements Screen, Closeable {
	private View rootView;

	private ViewBinder binding;

	@BindView(R.id.take_charge_rv_prizes_for_places)
	private RecyclerView rvPrizesForPlaces;

	private PrizesForPlacesAdapter prizesForPlacesAdapter;

	public GrandTakeChargePrizesForPlace() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	@Subscribe
	private void setData(List<PrizeForPlace> prizeForPlaces) {
		// init must run before the items are set, because it creates the adapter that the lines
		// below fill; reversing the order would fill the previous adapter or a null one.
		View rootView = ViewUtils.inflate(getLayoutId());
		init(rootView);

		// Clearing first keeps the grid to exactly the prizes from this call, in the order
		// received.
		prizesForPlacesAdapter.items.clear();
		prizesForPlacesAdapter.items.addAll(prizeForPlaces);
		prizesForPlacesAdapter.notifyDataSetChanged();
	}

	private void setTestData() {
		setData(Arrays.asList(
				new PrizeForPlace("1-5", true, "Item1", "", 1),
				new PrizeForPlace("1-5", true, "Item2", "", 1),
				new PrizeForPlace("1-5", false, "Item3", "", 1)
		));
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.take_charge_prizes_close)
	private void onClose(View view) {
		close();
	}

	/**
	 * Always true, so touches that no child handles stop at this screen's root.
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
		return R.layout.take_charge_prizes_for_places;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void init(View root) {
		rootView = root;
		rootView.setOnTouchListener(GrandTakeChargePrizesForPlace::consumeTouch);

		// Inject fields.
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
		this.binding = binding;

		ViewUtils.setupView(rootView);

		this.prizesForPlacesAdapter = new PrizesForPlacesAdapter();
		// getView returns rootView, which was assigned at the top of init, so its context is
		// available here; the grid has two columns.
		rvPrizesForPlaces.setLayoutManager(new GridLayoutManager(getView().getContext(), 2));
		rvPrizesForPlaces.setAdapter(prizesForPlacesAdapter);
	}

	@Override
	public void onDestroy() {
		// Null only when close runs before any setData.
		if (binding != null) {
			binding.unbind();
		}

		ViewUtils.releaseView(rootView);
	}
}
