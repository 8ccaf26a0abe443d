package com.telvinia.cr.events.anniversary;

import ah.ScreenBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ap.BindViewId;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import gn.Dismissible;
import gn.Screen;

import jo.ViewLoader;

import ti.AllPrizesAdapter;

import yo.ScreenBinding;

import zo.ClickHandler;

/**
 * Prize list screen. It shows itself from the constructor, so callers only need to create it.
 */
public class GrandAnniversaryRouletteAllPrizes implements Screen, Dismissible {
    private AllPrizesAdapter adapter;
    private RouletteRequestData rouletteItems;
    private ScreenBinding binding;
    private View rootView;

    @BindViewId(R.id.halloween_all_prizes_recycler)
    private RecyclerView recyclerView;

    public GrandAnniversaryRouletteAllPrizes(RouletteRequestData _rouletteItems) {
        rouletteItems = _rouletteItems;
        init(ViewLoader.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.halloween_back_btn, anim = R.anim.btn_clicked, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    /**
     * Swaps the data on an already open screen and refreshes the list.
     */
    public void setRouletteItems(RouletteRequestData rouletteItems) {
        this.rouletteItems = rouletteItems;
        updateVisual();
    }

    private void updateVisual() {
        if (recyclerView == null && rouletteItems == null) return;
        // Does nothing until init has created the adapter.
        if (adapter != null) {
            adapter.rouletteItems = rouletteItems;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes touches so they don't reach views underneath.
        rootView.setOnTouchListener((v, event) -> true);
        ScreenBinding binding = ScreenBinder.bind(rootView);
        binding.attach(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The adapter receives the same RouletteRequestData the caller passed in.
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
