/*
 * Shows a full-screen list of roulette prizes on top of the current screen. The constructor
 * registers the screen with ScreenRegistry, stores the prize data and then inflates the layout and
 * runs init. init binds the annotated views and click handlers, adds the root view to the screen
 * and fills the recycler through a RouletteAdapter. The close button and close() both end in
 * onDestroy, which unbinds and removes the view.
 */
package com.telvinia.cr.events.arena;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import adapters.RouletteAdapter;

import inject.BindView;
import click.ClickHandler;

import ui.ViewUtils;

public class GrandArenaRouletteAllPrizes implements Screen, Closeable {
    @BindView(R.id.arena_all_prizes_recycler) private RecyclerView recyclerView;
    private final RouletteRequestData rouletteItems;
    private View rootView;
    private ViewBinder binding;
    private RouletteAdapter adapter;

    public GrandArenaRouletteAllPrizes(RouletteRequestData rouletteItems) {
        ScreenRegistry.instance.register(this);
        // This must be assigned before init runs on the next line, because init passes it to the
        // adapter.
        this.rouletteItems = rouletteItems;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_roulette_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.addToScreen(this.rootView);

        // recyclerView is only non-null after the bind call above, so the adapter is attached
        // after binding.
        adapter = new RouletteAdapter(rouletteItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

    @ClickHandler(value = R.id.arena_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View btnView) {
        close();
    }
}
