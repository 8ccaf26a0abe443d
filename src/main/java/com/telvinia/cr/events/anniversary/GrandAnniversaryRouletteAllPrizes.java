/*
 * Shows the full prize list of a roulette in a RecyclerView backed by AllPrizesAdapter. The
 * constructor takes the data, then inflates and binds the layout, and init builds the adapter on
 * that data. setRouletteItems can later swap the data and redraw. The screen receives no server
 * messages, and its back button closes it.
 */
package com.telvinia.cr.events.anniversary;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import inject.BindView;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import jo.ViewLoader;

import ti.AllPrizesAdapter;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandAnniversaryRouletteAllPrizes implements Screen, Closeable {
    private AllPrizesAdapter adapter;
    private RouletteRequestData rouletteItems;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.halloween_all_prizes_recycler)
    private RecyclerView recyclerView;

    public GrandAnniversaryRouletteAllPrizes(RouletteRequestData _rouletteItems) {
        // Stored before init because init builds the adapter from it.
        rouletteItems = _rouletteItems;
        init(ViewLoader.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.halloween_back_btn, anim = R.anim.btn_clicked, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    public void setRouletteItems(RouletteRequestData rouletteItems) {
        this.rouletteItems = rouletteItems;
        updateVisual();
    }

    private void updateVisual() {
        // Returns early only when both the view and the data are null. Otherwise, once the adapter
        // exists, it points the adapter at the current data and redraws the whole list.
        if (recyclerView == null && rouletteItems == null) return;
        if (adapter != null) {
            adapter.rouletteItems = rouletteItems;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallows all touches so views behind this screen do not react.
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder binding = FragmentBinder.create(rootView);
        binding.attach(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        adapter = new AllPrizesAdapter(rouletteItems);
        recyclerView.setAdapter(adapter);
        updateVisual();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_roulette_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewLoader.release(rootView);
    }
}
