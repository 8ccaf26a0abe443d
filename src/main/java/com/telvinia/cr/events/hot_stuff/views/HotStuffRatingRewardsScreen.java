/*
 * Shows a list of placement prizes that arrive through the event bus, not through the constructor.
 * The constructor registers the screen with EventBus and then inflates and initialises it. init
 * creates the adapter with an empty list, so the list stays blank until a subscribed setData call
 * fills it. onDestroy unbinds the views, unregisters from the bus so no later data reaches a
 * detached screen, and detaches the root.
 */
package com.telvinia.cr.events.hot_stuff.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "hotStuffRatingRewards")

public class HotStuffRatingRewardsScreen implements Screen, Closeable {
    @inject.BindView(R.id.recyclerView)
    private RecyclerView recyclerView;
    private View rootView;
    private ViewBinder binding;
    private kn.HotStuffRatingPrizeAdapter adapter;

    public HotStuffRatingRewardsScreen() {
        EventBus.getInstance().register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(value = R.id.hot_stuff_confirmation_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_stuff_rating_rewards;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(HotStuffRatingRewardsScreen::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new kn.HotStuffRatingPrizeAdapter(new ArrayList<>());
        // Tracked once for each opened screen, since init runs only from the constructor.
        Analytics.track("hotStuff_getRatingsPrizes");
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.TOP, ViewUtils.dimenToPx(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.dimenToPx(R.dimen._10sdp)));
        recyclerView.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));

        ViewUtils.animateIn(view, null);
    }
    /**
     * Consumes every touch that reaches the root, so it does not pass through to what lies behind
     * the screen.
     */
    public static boolean consumeTouch(View v, MotionEvent e) { return true; }

    @Subscribe
    private void setData(List<ln.HotStuffPlacePrize> items) {
        // The adapter's own list is refilled in place rather than replaced, so the adapter keeps
        // the same instance, and notifyDataSetChanged then redraws every row. An empty incoming
        // list leaves the screen with no rows.
        ArrayList<ln.HotStuffPlacePrize> originalItems = adapter.items;
        originalItems.clear();
        originalItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        EventBus.getInstance().unregister(this);
        ViewUtils.detach(rootView);
    }
}
