/*
 * Shows the full prize list for a roulette data object passed to the constructor. The constructor
 * inflates the screen at once, and init binds the recycler, builds an adapter over the data and
 * refreshes it. setRouletteItems swaps the data and refreshes the list, and the back button closes
 * the screen.
 */
package com.telvinia.cr.events.halloween;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import aq.n_2;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import hl.r_2;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandHalloweenRouletteAllPrizes implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * Holds the reference that was passed in, and is replaced only by setRouletteItems.
     */
    private RouletteRequestData rouletteItems;
    private r_2 adapter;
    @inject.BindView(R.id.halloween_all_prizes_recycler)
    private RecyclerView recyclerView;

    public GrandHalloweenRouletteAllPrizes(RouletteRequestData data) {

        this.rouletteItems = data;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = 2131365383)
    private void onBackBtnClick(View view) {
        close();
    }

    /**
     * Refreshes the list only when an adapter exists, so a call made before init has no effect.
     */
    private void updateVisual() {

        if (recyclerView != null || rouletteItems != null) {
            if (adapter != null) {
                adapter.i = rouletteItems;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_roulette_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {

        this.rootView = view;
        rootView.setOnTouchListener(new n_2(14));

        this.binding = FragmentBinder.create(this.rootView);
        this.binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        // Created after bind, because recyclerView is only available once binding has run.
        adapter = new r_2(rouletteItems);
        recyclerView.setAdapter(adapter);
        updateVisual();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null)
            this.binding.unbind();
        ViewUtils.detach(rootView);
    }

    // Swallows touches so they don't reach views underneath
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Replaces the data and redraws it through the existing adapter.
     */
    public void setRouletteItems(RouletteRequestData rouletteItems) {
        this.rouletteItems = rouletteItems;
        updateVisual();
    }
}
