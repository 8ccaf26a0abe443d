/*
 * Lists anniversary activities in a RecyclerView whose contents arrive over the EventBus. The
 * constructor registers the fragment; onViewCreated binds views, gives the recycler an empty
 * adapter with a click callback and two item decorations sized _8sdp and _20sdp, then sends
 * GET_DATA_PACKET. The answer reaches setData, which replaces the adapter's list and refreshes it.
 * A click forwards the item's id to setMapPoint, and onDestroyView unbinds the views.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import dk.ActivitiesAdapter;

import ek.ActivityItem;

import inject.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import decorations.EdgeItemDecoration;
import decorations.SpaceItemDecoration;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "anniversaryActivities")
public class AnniversaryActivitiesFragment extends Fragment {

	/**
	 * Equals the namespace joined to setData by an underscore, the event that delivers the list to
	 * setData.
	 */
	private static final String SET_DATA_PACKET = "anniversaryActivities_setData";
	private static final String GET_DATA_PACKET = "anniversary_getActivitiesData";

	private ViewBinder binding;
	@BindView(R.id.ann_tasks_recycler)
	private RecyclerView recyclerView;
	private ActivitiesAdapter adapter;

	public static void onActivityClick(AnniversaryActivitiesFragment instance, ActivityItem item) {
		instance.handleActivityClick(item);
	}

	public AnniversaryActivitiesFragment() {
		super(R.layout.grand_anniversary_tasks_fragment);
		// Registered in the constructor, before any view exists, so setData must tolerate a
		// missing adapter.
		EventBus
			.getInstance()
			.register(this);
		EventBus.getInstance();
		// Placeholder activity list; it is built but not used
		Arrays.asList(
						new ActivityItem(0, "Цветной пол", "Представляем Вашему вниманию новый режим на Grand Arena - «Цветной пол»! Это режим на 8 участников, которым предстоит перебегать между разноцветными платформами, периодически изменяющими свой цвет. Необходимый цвет платформы будет обновляться на Вашем экране. За игру в этом режиме Вы сможете заработать открытки и торты. Также присутствует часовое ограничение на получение открыток - это 1000 ед. в час."),
						new ActivityItem(1, "Аирдроп", "Каждые 20 минут в случайном месте на игровой карте будет падать гигантский торт. Первые 4 игрока, которые его найдут, смогут получить свой кусочек торта и заработать открытки и торты. Самые быстрые игроки будут получать наибольшую награду из аирдропа."),
						new ActivityItem(2, "Подарки", "Каждый час на карте будет появляться более 20 подарков, Ваша задача искать их и получать оттуда валюту ивента в виде тортов и открыток."),
						new ActivityItem(3, "Цветной пол", "Представляем Вашему вниманию новый режим на Grand Arena - «Цветной пол»! Это режим на 8 участников, которым предстоит перебегать между разноцветными платформами, периодически изменяющими свой цвет. Необходимый цвет платформы будет обновляться на Вашем экране. За игру в этом режиме Вы сможете заработать открытки и торты. Также присутствует часовое ограничение на получение открыток - это 1000 ед. в час."));
	}

	@Subscribe
	private void setData(List<ActivityItem> items) {
		// Data arriving before onViewCreated is dropped, not buffered; the request sent at the end
		// of onViewCreated is what fills the list.
		if (adapter == null) return;
		// The received list becomes the adapter's list by assignment, and notifyDataSetChanged
		// redraws every row, for example all four after a four-item answer.
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	private void getData() {
		Analytics.track(GET_DATA_PACKET);
	}

	/**
	 * Only the item's id is passed on, so the click is identified by ActivityItem.id, not by its
	 * list position.
	 */
	private void handleActivityClick(ActivityItem item) {
		setMapPoint(item.id);
	}

	private void setMapPoint(int id) {
		Analytics.trackEvent(id, "anniversary_ActivitySetMapPoint");
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().handlers.remove(SET_DATA_PACKET);
		if (binding != null) {
			binding.unbind();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getInstance().register(this);
		binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		// Starts empty so the recycler has an adapter before data arrives; the click lambda routes
		// through onActivityClick to handleActivityClick.
		adapter = new ActivitiesAdapter(new ArrayList<>(), activity -> onActivityClick(this, activity));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimenPx(R.dimen._8sdp)));
		recyclerView.addItemDecoration(new EdgeItemDecoration(ViewUtils.getDimenPx(R.dimen._20sdp)));
		// Sent last, once the adapter exists, since setData drops data while the adapter is null.
		getData();
	}
}
