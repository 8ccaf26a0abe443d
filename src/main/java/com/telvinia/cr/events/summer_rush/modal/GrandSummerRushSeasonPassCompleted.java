/*
 * Shows a modal with a horizontally scrolling RecyclerView and a close button. The constructor
 * stores the list and runs init, which binds the RecyclerView and then sets its fixed-size flag,
 * layout manager, spacing decoration and adapter before showing the view. Closing unbinds the
 * views and removes the root view.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aq.RewardsAdapter;

import bq.Reward;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import touch.ConsumeTouchListener;

import decorations.SpaceItemDecoration;

import java.util.List;

import ui.ViewUtils;

public class GrandSummerRushSeasonPassCompleted implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private List<? extends Reward> rewards;

    @BindView(R.id.rewardsRecycler)
    private RecyclerView rewardsRecycler;

    public GrandSummerRushSeasonPassCompleted(List<? extends Reward> rewards) {
        this.rewards = rewards;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * Always returns true, because handleTouch ignores its arguments.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        RewardsAdapter rewardsAdapter = new RewardsAdapter();
        rewardsAdapter.items = rewards;
        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's contents do not
        // change its own size, so item updates skip remeasuring the list itself.
        rewardsRecycler.setHasFixedSize(true);
        // false keeps the normal item order,
        // so items run from the start edge.
        rewardsRecycler.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added once per init. Since init runs only from the constructor,
        // decorations do not stack on repeated opens of the same instance.
        rewardsRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimension(R.dimen._3sdp), true));
        rewardsRecycler.setAdapter(rewardsAdapter);
        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_cancel_btn, anim = R.anim.btn_click)
    private void onClose(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_season_pass;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never reached its assignment.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }
}
