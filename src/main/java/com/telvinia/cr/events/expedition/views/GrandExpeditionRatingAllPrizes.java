/*
 * Lists all rating prizes in a scrolling dialog. The caller passes the reward list to the
 * constructor, which inflates the layout at once. init hands the list to a PrizeListAdapter on the
 * RecyclerView and adds spacing between items, and the close button tears the dialog down.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import adapters.PrizeListAdapter;

import models.PrizeReward;

import decorations.SpaceItemDecoration;

import ui.ViewUtils;

public class GrandExpeditionRatingAllPrizes implements Screen, Closeable {

    @BindView(R.id.ny_rv) private RecyclerView cakesRecyclerView;

    private PrizeListAdapter adapter;
    private ViewBinder binding;
    private View rootView;
    /**
     * Held by reference and given to the adapter as is; no copy is made here.
     */
    private final List<PrizeReward> rewards;

    public GrandExpeditionRatingAllPrizes(List<PrizeReward> rewards) {
        ScreenRegistry.instance.register(this);
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_leaders_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through to views below
        rootView.setOnTouchListener((v, e) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        PrizeListAdapter adapter = new PrizeListAdapter();
        // The rewards are set before the adapter is attached, so the first layout already sees
        // them.
        adapter.rewards = rewards;
        this.adapter = adapter;
        cakesRecyclerView.setAdapter(adapter);
        // The spacing is a scalable dimension converted to pixels for the item decoration.
        cakesRecyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenPx(R.dimen._5sdp)));

        ViewUtils.prepare(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Unbinds the views and releases the root; the adapter is left as it is.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.sb_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }
}
