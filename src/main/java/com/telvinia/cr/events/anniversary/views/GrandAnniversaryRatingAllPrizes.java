/*
 * Screen with two grids of rewards, one for cakes and one for postcards. Each grid has its own
 * RewardAdapter, built from a list passed to the constructor. The lists are stored as final fields
 * before init runs, because init builds both adapters from them. init then attaches each adapter
 * to its RecyclerView with the same pixel spacing and shows the root view. Only the close button
 * is handled; closing unbinds the views and removes the root.
 */
package com.telvinia.cr.events.anniversary.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import com.telvinia.cr.events.anniversary.adapters.RewardAdapter;

import models.RewardItem;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class GrandAnniversaryRatingAllPrizes implements Screen, Closeable {
    @BindView(R.id.ann_cakes_rv)
    private RecyclerView cakesRecyclerView;
    @BindView(R.id.ann_postcards_rv)
    private RecyclerView postcardsRecyclerView;
    private RewardAdapter cakesAdapter;
    private RewardAdapter postcardsAdapter;
    /**
     * The wildcard type lets callers pass lists of any RewardItem subtype. The lists are kept by
     * reference and given to the adapters as they are.
     */
    private final List<? extends RewardItem> cakesRewards;
    private final List<? extends RewardItem> postcardsRewards;
    private ViewBinder binding;
    private View rootView;

    public GrandAnniversaryRatingAllPrizes(List<? extends RewardItem> cakesRewards, List<? extends RewardItem> postcardsRewards) {
        ScreenRegistry.instance.register(this);
        this.cakesRewards = cakesRewards;
        this.postcardsRewards = postcardsRewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_rating_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        // Two separate adapters are built, one for each list, so each grid gets its own adapter.
        cakesAdapter = new RewardAdapter(cakesRewards);
        postcardsAdapter = new RewardAdapter(postcardsRewards);
        cakesRecyclerView.setAdapter(cakesAdapter);
        // Both grids use the same spacing: the _5sdp dimension converted to pixels, added once to
        // each grid.
        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getPixelSize(R.dimen._5sdp), 0));
        postcardsRecyclerView.setAdapter(postcardsAdapter);
        postcardsRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getPixelSize(R.dimen._5sdp), 0));
        // The root is shown only after both grids have adapters and spacing, so it never appears
        // with an empty setup.
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    /**
     * Always true, because handleTouch ignores its arguments.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
