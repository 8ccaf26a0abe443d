/*
 * Shows two reward grids that start empty and are filled later. init binds views, installs empty
 * adapters with grid spacing and sends pirates_getRewardsData over RPC. The constructor registers
 * the object on EventBus, so the subscribed setData can receive each category's list and swap it
 * into the matching adapter. The close button only unbinds and detaches the view.
 */
package com.telvinia.cr.events.pirates.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.RewardsAdapter;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import rewards.RewardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "piratesRewards")
public class GrandPiratesMapAllPrizes implements Screen, Closeable {
    @BindView(R.id.ann_cakes_rv)
    private RecyclerView cakesRecyclerView;
    @BindView(R.id.ann_postcards_rv)
    private RecyclerView postcardsRecyclerView;

    private RewardsAdapter cakesAdapter;
    private RewardsAdapter postcardsAdapter;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesMapAllPrizes() {
        ScreenRegistry.instance.register(this);
        // Registration comes before init sends the request, so setData is already subscribed when
        // a reply can be posted.
        EventBus.getInstance().register(this);

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_map_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Adapters start on empty lists so the grids can be attached before any data arrives.
        cakesAdapter = new RewardsAdapter(new ArrayList<>());
        postcardsAdapter = new RewardsAdapter(new ArrayList<>());

        cakesRecyclerView.setAdapter(cakesAdapter);
        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenPx(R.dimen._5sdp), 0));

        postcardsRecyclerView.setAdapter(postcardsAdapter);
        postcardsRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenPx(R.dimen._5sdp), 0));

        ViewUtils.applyInsets(rootView);

        // The adapters are filled only by setData, not by anything returned here.
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getRewardsData"));
    }

    /**
     * Posts the same list twice as piratesRewards_setData: first as category 0, then as category 1
     * after an in-place shuffle. setData copies items into a new list, so if the first post is
     * delivered before the shuffle, category 0 keeps the original order while category 1 shows the
     * shuffled one.
     */
    private static void shuffleAndSend(List<?> list) {
        EventBus.getInstance().post("piratesRewards_setData", 0, list);

        Collections.shuffle(list);

        EventBus.getInstance().post("piratesRewards_setData", 1, list);
    }

    @ClickHandler(value = R.id.all_prizes_close_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void setData(int category, List<RewardItem> items) {
        List<RewardItem> converted = new ArrayList<>();
        // Each item is rebuilt from its textureName, name and rarity, so the adapter holds a fresh
        // list rather than the posted one.
        items.forEach(item -> converted.add(new RewardItem(item.textureName, item.name, item.rarity)));

        // Only 0 selects the first grid; 1 or any other category value replaces the second grid's
        // items.
        if (category == 0) {
            cakesAdapter.items = converted;
            cakesAdapter.notifyDataSetChanged();
        } else {
            postcardsAdapter.items = converted;
            postcardsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
