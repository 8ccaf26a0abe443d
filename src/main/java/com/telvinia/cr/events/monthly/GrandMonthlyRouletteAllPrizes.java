/*
 * Shows the full prize list of a roulette as a scrolling list over the current screen. The
 * constructor stores the prize data, inflates the layout and runs init, which binds the views,
 * attaches a RouletteAdapter and pushes the data into it. setRouletteItems later swaps the data
 * and redraws the list through the same updateVisual step. The back button and close both end in
 * onDestroy, which unbinds the views and removes the root view.
 */
package com.telvinia.cr.events.monthly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import roulette.RouletteAdapter;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

public class GrandMonthlyRouletteAllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.monthly_all_prizes_recycler)
    private RecyclerView recyclerView;

    private RouletteAdapter adapter;

    private RouletteRequestData rouletteItems;

    public GrandMonthlyRouletteAllPrizes(RouletteRequestData rouletteItems) {
        // rouletteItems must be set before init runs, because init builds the adapter from it.
        this.rouletteItems = rouletteItems;

        final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        final ViewBinder binding = FragmentBinder.createBinder(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new RouletteAdapter(rouletteItems);
        // The adapter is attached only after bind, since recyclerView is a @BindView field and
        // nothing else in this class assigns it.
        recyclerView.setAdapter(adapter);

        updateVisual();
    }

    private void updateVisual() {
        if(recyclerView != null || rouletteItems != null) {
            if(adapter != null) {
                // Replaces the adapter's data as a whole and redraws every row, so
                // setRouletteItems needs no finer change tracking.
                adapter.items = rouletteItems;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @ClickHandler(value = R.id.monthly_all_prizes_back_background, cooldown = 1000, anim = R.anim.buttons_click)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_roulette_all_prizes;
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void setRouletteItems(RouletteRequestData rouletteItems) {
        this.rouletteItems = rouletteItems;
        updateVisual();
    }

    @Override
    public View getView() {
        return rootView;
    }
}
