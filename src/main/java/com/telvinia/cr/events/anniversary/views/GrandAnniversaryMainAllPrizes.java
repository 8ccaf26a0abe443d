/*
 * Full-screen grid of anniversary prizes whose rows come from a list delivered through the event
 * bus. The constructor registers the screen with the screen registry and with the event bus under
 * the anniversaryRewards namespace, then inflates the layout and calls init. init starts the
 * adapter with an empty list and attaches an AnimationEndListener, which tracks
 * anniversary_getRewardsData when the opening animation ends. A later setData call swaps in the
 * received list. close can be reached from the close button or from the bus; it unregisters from
 * the bus and removes the view.
 */
package com.telvinia.cr.events.anniversary.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import com.telvinia.cr.events.anniversary.adapters.PrizeAdapter;

import models.PrizeData;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "anniversaryRewards")
public class GrandAnniversaryMainAllPrizes implements Screen, Closeable {
    @BindView(R.id.ann_rv)
    private RecyclerView recyclerView;
    private View rootView;
    private PrizeAdapter adapter;
    private ViewBinder binding;
    /**
     * Holds the most recent list passed to setData and starts out empty.
     */
    private List<PrizeData> rewards = new ArrayList<>();

    public GrandAnniversaryMainAllPrizes() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        EventBus.getInstance();

        PrizeData[] prizes = {
                new PrizeData("veh_603", "Test Item 1"),
                new PrizeData("accs_15918", "Test Item 2"),
                new PrizeData("accs_15903", "Test Item 3"),
                new PrizeData("skin_2841", "Test Item 4"),
                new PrizeData("veh_3270", "Test Item 5"),
                new PrizeData("veh_603", "Test Item 6"),
                new PrizeData("accs_15918", "Test Item 7"),
                new PrizeData("accs_15903", "Test Item 8"),
                new PrizeData("skin_2841", "Test Item 9"),
                new PrizeData("veh_3270", "Test Item 10"),
                new PrizeData("veh_603", "Test Item 11"),
                new PrizeData("accs_15918", "Test Item 12"),
                new PrizeData("accs_15903", "Test Item 13"),
                new PrizeData("skin_2841", "Test Item 14"),
                new PrizeData("veh_3270", "Test Item 15")
        };

        Arrays.asList(prizes);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setData(final List<PrizeData> rewards) {
        // The received list itself is stored and shared with the adapter; it is not copied.
        this.rewards = rewards;
        adapter.items = rewards;
        // Every row is redrawn, because the old and new lists are never compared.
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_main_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(3));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        List<PrizeData> prizes = new ArrayList<>();

        adapter = new PrizeAdapter();
        // The adapter starts with its own empty list, so the grid is blank until setData delivers
        // rewards.
        adapter.items = prizes;
        recyclerView.setAdapter(adapter);
        // The gap between items is the _5sdp dimension converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getPixelSize(R.dimen._5sdp), 0));
        // Rewards are requested once the opening animation has finished
        ViewUtils.setAnimationEndListener(rootView, new AnimationEndListener());
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Unregistering stops setData and close from being delivered to a screen whose view has
        // been removed.
        EventBus.getInstance().unregister(this);
        ViewUtils.remove(rootView);
    }

    /**
     * Always returns true, so every touch passed here counts as consumed.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
