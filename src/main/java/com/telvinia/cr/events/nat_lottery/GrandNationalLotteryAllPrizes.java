/*
 * Shows lottery prize places in a two-column grid and holds the latest list that arrives through
 * the event bus. The constructor registers the object with the screen registry and the event bus,
 * and stores it as the shared instance; getInstance creates one only when none exists yet. setData
 * replaces the cached list. Once init has built the adapter, setData also refreshes the grid. init
 * copies whatever list was cached before the view existed, so data can come before or after open.
 * open inflates the layout and runs init. close and the back button unbind the views and remove
 * the root view.
 */
package com.telvinia.cr.events.nat_lottery;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PrizesAdapter;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.NationalLotteryPrizePlace;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import touch.ConsumeTouchListener;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "nationalLotteryRatingRewards")
public class GrandNationalLotteryAllPrizes implements Screen, Closeable {
    /**
     * Every constructor call overwrites this, not only the call made by getInstance, so the most
     * recently built object is the one returned.
     */
    private static GrandNationalLotteryAllPrizes instance;

    private View rootView;

    private ViewBinder binding;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.recycler)
    private RecyclerView recyclerView;

    private PrizesAdapter adapter;

    /**
     * Starts empty, so opening before any data arrives shows an empty grid. setData swaps in the
     * caller's list reference rather than copying it.
     */
    private List<NationalLotteryPrizePlace> places = new ArrayList<>();

    public GrandNationalLotteryAllPrizes() {
        ScreenRegistry.INSTANCE.add(this);
        EventBus.getInstance().register(this);

        instance = this;
    }

    public static GrandNationalLotteryAllPrizes getInstance() {
        if (instance == null) {
            instance = new GrandNationalLotteryAllPrizes();
        }

        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new ConsumeTouchListener(8));

        final ViewBinder binding = new ViewBinder();
        // recyclerView is assigned only through the BindView injection, so binding has to happen
        // before the RecyclerView setup below.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ViewUtils.show(this.rootView);

        adapter = new PrizesAdapter();
        // getView returns the rootView stored at the top of init, so the layout manager takes the
        // inflated layout's context.
        recyclerView.setLayoutManager(
                new GridLayoutManager(getView().getContext(), 2)
        );
        recyclerView.setAdapter(adapter);

        // The cached list is copied into the adapter here; data that arrives later goes in by setData.
        adapter.items.clear();
        adapter.items.addAll(places);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding stays null when onDestroy runs before any init, and the guard skips the unbind
        // in that case.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    /**
     * Returns true for every view and event.
     */
    public static boolean consumeTouch(View v, MotionEvent ev) {
        return alwaysConsume(v, ev);
    }

    @SuppressWarnings("SameReturnValue")
    private static boolean alwaysConsume(View v, MotionEvent ev) {
        return true;
    }

    private static void sendMockData() {
        EventBus.getInstance().dispatch(
                "nationalLotteryRatingRewards_setData",
                Arrays.asList(
                        new NationalLotteryPrizePlace(
                                "1-5",
                                true,
                                "Item1",
                                "",
                                1
                        ),
                        new NationalLotteryPrizePlace(
                                "1-5",
                                true,
                                "Item2",
                                "",
                                1
                        ),
                        new NationalLotteryPrizePlace(
                                "1-5",
                                false,
                                "Item3",
                                "",
                                1
                        )
                )
        );
    }

    @ClickHandler(value = R.id.btn_back, anim = 2130771986, cooldown = 1000)
    private void onBackBtnClick(View v) {
        close();
    }

    @Subscribe
    private void setData(List<NationalLotteryPrizePlace> places) {
        this.places = places;
        // adapter is null until init runs. Until then the list is only cached, and init copies it
        // into the adapter later.
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(places);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call inflates a fresh layout and reruns init, which builds a new binder and adapter;
     * removing a shown view is left to close.
     */
    public void open() {
        this.init(
                ViewUtils.inflate(
                        getLayoutId()
                )
        );
    }
}
