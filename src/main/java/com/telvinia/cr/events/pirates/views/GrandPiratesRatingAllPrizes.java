/*
 * Shows two reward grids filled from lists handed to the constructor, with no RPC request or event
 * subscription. init binds views, wraps each list in a RewardsAdapter and adds grid spacing. The
 * close button unbinds and detaches the view.
 */
package com.telvinia.cr.events.pirates.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import adapters.RewardsAdapter;

import rewards.RewardItem;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class GrandPiratesRatingAllPrizes implements Screen, Closeable {
    @BindView(R.id.ann_cakes_rv)
    private RecyclerView cakesRecyclerView;
    @BindView(R.id.ann_postcards_rv)
    private RecyclerView postcardsRecyclerView;

    private final List<RewardItem> cakesRewards;
    private final List<RewardItem> postcardsRewards;

    private RewardsAdapter cakesAdapter;
    private RewardsAdapter postcardsAdapter;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesRatingAllPrizes(List<RewardItem> cakesRewards, List<RewardItem> postcardsRewards) {
        ScreenRegistry.instance.register(this);

        // Stored before inflation because init, which the constructor calls, builds the adapters
        // from these fields.
        this.cakesRewards = cakesRewards;
        this.postcardsRewards = postcardsRewards;

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_rating_all_prizes;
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

        // The adapters receive the caller's lists as given, and this class never replaces them
        // later, so the grids show only what was passed at construction.
        cakesAdapter = new RewardsAdapter(cakesRewards);
        postcardsAdapter = new RewardsAdapter(postcardsRewards);

        cakesRecyclerView.setAdapter(cakesAdapter);
        // Each grid gets its own decoration instance with the _5sdp spacing.
        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenPx(R.dimen._5sdp), 0));

        postcardsRecyclerView.setAdapter(postcardsAdapter);
        postcardsRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenPx(R.dimen._5sdp), 0));

        ViewUtils.applyInsets(rootView);
    }

    @ClickHandler(value = R.id.all_prizes_close_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    /**
     * close delegates to onDestroy, so both routes unbind and then detach.
     */
    @Override
    public void close() {
        onDestroy();
    }
}
