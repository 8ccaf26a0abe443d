/*
 * Shows the full prize list of the roulette as a separate screen. The constructor keeps the item
 * data it receives, and init inflates and binds the layout, attaches a RouletteAdapter and pushes
 * the data into it through updateVisual. setRouletteItems swaps in different data later through
 * the same refresh path. The close button removes the view and unbinds it. The screen never
 * registers with the event bus, so it changes only through these calls.
 */
package com.telvinia.cr.donate.lottery;

import touch.ConsumeTouchListener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import roulette.RouletteAdapter;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandDonateRouletteAllPrizes implements Screen, Closeable {
    @BindView(R.id.donate_all_prizes_recycler)
    private RecyclerView recyclerView;
    private RouletteAdapter adapter;
    private View rootView;
    /**
     * Normally the same object the roulette screen fills, so entries added there appear here after
     * a refresh.
     */
    private RouletteRequestData rouletteItems;
    private ViewBinder binding;

    public GrandDonateRouletteAllPrizes(RouletteRequestData items) {
        rouletteItems = items;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Always true, because handleTouch ignores the event.
     */
    public static boolean consumeAllPrizesTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }

    private static boolean handleTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.donate_all_prizes_close_btn, anim = R.anim.button_click_anim, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    /**
     * Returns early only when both the view and the data are null. Otherwise, once init has
     * created the adapter, it reassigns the items and refreshes the whole list. Before init it
     * does nothing.
     */
    private void updateVisual() {
        if (recyclerView == null && rouletteItems == null) return;
        if (adapter != null) {
            adapter.items = rouletteItems;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_lottery_roulette_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(0));
        ViewBinder binder = FragmentBinder.create(rootView);
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        adapter = new RouletteAdapter(rouletteItems);
        recyclerView.setAdapter(adapter);
        updateVisual();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }

    /**
     * The constructor already ran init, so the adapter exists and the new data shows at once.
     */
    public void setRouletteItems(RouletteRequestData items) {
        rouletteItems = items;
        updateVisual();
    }
}
