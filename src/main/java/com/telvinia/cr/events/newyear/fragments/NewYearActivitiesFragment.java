/*
 * Shows the New Year event activities as a list, and a tap on an entry sends that entry's id on as
 * a map point. The constructor registers the instance with the EventBus singleton. onViewCreated
 * binds the views, installs an empty adapter whose click callback routes the tapped item to
 * onActivityClicked, adds spacing decorations and then tracks GET_DATA_PACKET. Item data arrives
 * through the bridge method setData, which fills the adapter only once onViewCreated has created
 * it. onDestroyView unbinds the views, and onDestroy removes the handlers entry keyed by SET_DATA_PACKET.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.ActivitiesAdapter;

import analytics.Analytics;

import binder.ViewBinder;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import decorations.EdgeItemDecoration;
import decorations.SpaceItemDecoration;

import models.ActivityItem;

import ui.ViewUtils;

/**
 * The namespace is also the prefix of SET_DATA_PACKET, which is this namespace, an underscore and
 * the bridge method name setData.
 */
@RpcNamespace(namespace = "newyearActivities")
public class NewYearActivitiesFragment extends Fragment {

    private static final String SET_DATA_PACKET = "newyearActivities_setData";
    /**
     * Sent through Analytics.track when the view is created.
     */
    private static final String GET_DATA_PACKET = "newyear_getActivitiesData";

    /**
     * ViewBinder.bind fills this in onViewCreated, so it is null before then.
     */
    @BindView(R.id.ny_activities_recycler)
    private RecyclerView recyclerView;

    /**
     * Null until onViewCreated; setData checks it to drop data that arrives before the list
     * exists.
     */
    private ActivitiesAdapter adapter;

    private ViewBinder binding;

    public NewYearActivitiesFragment() {
        super(R.layout.grand_new_year_activities_fragment);
        // Registration happens at construction, before any view exists, which is why setData has
        // to tolerate a null adapter.
        EventBus.getInstance().register(this);

        // Sample activities; built but not dispatched
        EventBus.getInstance();
        Arrays.asList(
                new ActivityItem(0,
                        "Цветной пол",
                        "Представляем Вашему вниманию новый режим на Grand Arena - «Цветной пол»! Это режим на 8 участников, которым предстоит перебегать между разноцветными платформами, периодически изменяющими свой цвет. Необходимый цвет платформы будет обновляться на Вашем экране. За игру в этом режиме Вы сможете заработать открытки и торты. Также присутствует часовое ограничение на получение открыток - это 1000 ед. в час."
                ),
                new ActivityItem(1,
                        "Аирдроп",
                        "Каждые 20 минут в случайном месте на игровой карте будет падать гигантский торт. Первые 4 игрока, которые его найдут, смогут получить свой кусочек торта и заработать открытки и торты. Самые быстрые игроки будут получать наибольшую награду из аирдропа."
                ),
                new ActivityItem(2,
                        "Подарки",
                        "Каждый час на карте будет появляться более 20 подарков, Ваша задача искать их и получать оттуда валюту ивента в виде тортов и открыток."
                ),
                new ActivityItem(3,
                        "Цветной пол",
                        "Представляем Вашему вниманию новый режим на Grand Arena - «Цветной пол»! Это режим на 8 участников, которым предстоит перебегать между разноцветными платформами, периодически изменяющими свой цвет. Необходимый цвет платформы будет обновляться на Вашем экране. За игру в этом режиме Вы сможете заработать открытки и торты. Также присутствует часовое ограничение на получение открыток - это 1000 ед. в час."
                )
        );
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().handlers.remove(SET_DATA_PACKET);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding is assigned only in onViewCreated, so it is still null if the view is torn down
        // before that ran.
        if (binding != null)
            binding.unbind();
    }

    @Subscribe
    private void setData(List<ActivityItem> data) {
        if (adapter == null)
            return;

        // The adapter keeps the caller's list object itself, and notifyDataSetChanged redraws
        // every row, so an empty list clears the screen.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first because it injects recyclerView, which the following lines
        // dereference.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The list starts empty and rows appear only after setData; the lambda forwards a tapped
        // item to onActivityClicked.
        this.adapter = new ActivitiesAdapter<>(new ArrayList<>(), item -> onActivityClicked(item));
        this.recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)));
        recyclerView.addItemDecoration(new EdgeItemDecoration(ViewUtils.dimenToPx(R.dimen._20sdp)));

        // Called last, so the adapter is already in place for any setData that follows.
        getData();
    }

    private void getData() {
        Analytics.track(GET_DATA_PACKET);
    }

    /**
     * Only the item's id is passed on, not its title or text.
     */
    private void onActivityClicked(ActivityItem item) {
        setMapPoint(item.id);
    }

    /**
     * Passes the id together with the key newyear_ActivitySetMapPoint to a_2.h.
     */
    private void setMapPoint(int id) {
        com.telvinia.hud.pause.BetSender.send(id, "newyear_ActivitySetMapPoint");
    }
}
