/*
 * Shows the player's items that can be listed and lets them pick one to sell. init clears the
 * items list, hands that same list to an ItemsAdapter and requests tradingPlatform.getItems. The
 * host then feeds entries through addItem and finishes with complete, which refreshes the
 * recycler. Tapping a row stores its id, and the next button opens GrandTradingPlatformCreate for
 * that item unless it is protected.
 */
package com.telvinia.cr.trade.platform;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import toast.ToastHelper;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import com.telvinia.cr.trade.platform.adapters.ItemsAdapter;

import model.TradingItem;

import ts.BackCallback;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "tradingPlatformItems")
public class GrandTradingPlatformItems implements Screen, Closeable {

    private static GrandTradingPlatformItems instance;
    /**
     * Filled only by addItem; the adapter is built around this same list, so additions appear once
     * complete notifies it.
     */
    private final List<TradingItem> items = new ArrayList<>();
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.tp_items_recycler)
    private GravitySnapRecyclerView recyclerView;
    private ItemsAdapter adapter;
    /**
     * -1 means nothing has been picked, so onNextBtnClick finds no match and does nothing.
     */
    private int selectedId = -1;
    private BackCallback onBackBtnClick;

    public GrandTradingPlatformItems(BackCallback onBackBtnClick) {
        instance = this;
        this.onBackBtnClick = onBackBtnClick;

        rpc.EventBus.get().register(this);
        ScreenRegistry.instance.register(this);

        var view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * A protected item only shows a toast; any other item opens the create screen, which stores
     * itself as that screen's instance.
     */
    private static void openCreate(TradingItem item) {
        if (item.isProtected()) {
            ToastHelper.show(R.string.tp_protected);
            return;
        }
        new GrandTradingPlatformCreate(item);
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    public static GrandTradingPlatformItems getInstance() {
        return instance;
    }

    /**
     * Ids that match no entry are ignored, so neither selectedId nor the adapter's highlight
     * changes.
     */
    private static void selectItem(GrandTradingPlatformItems instance, int id) {
        instance.items.stream()
                .filter(i -> i.getId() == id)
                .findFirst()
                .ifPresent(item -> {
                    instance.selectedId = id;
                    instance.adapter.selectedId = id;
                    instance.adapter.notifyDataSetChanged();
                });
    }


    @Subscribe
    private void addItem(TradingItem str) {
        items.add(str);
    }

    @Subscribe
    private void complete() {
        // An empty result leaves the adapter untouched.
        if (items.isEmpty()) {
            return;
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(value = R.id.tp_items_next, anim = R.anim.btn_click, cooldown = 1000)
    private void onNextBtnClick(View view) {
        // The item is looked up again by id instead of being kept, so a selection with no matching
        // entry does nothing.
        items.stream()
                .filter(i -> i.getId() == this.selectedId)
                .findFirst()
                .ifPresent(GrandTradingPlatformItems::openCreate);
    }

    @ClickHandler(value = R.id.tp_items_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        // This screen is destroyed before the back callback runs, which is the reverse of the
        // order on the lots screen.
        close();
        onBackBtnClick.invoke();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform_items;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandTradingPlatformItems::consumeTouch);
        ViewUtils.setup(rootView);
        // Clears leftover entries before the request, so a second init does not duplicate the
        // list.
        items.clear();
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity() , this , view);
        binding = viewBinder;

        // The callback's first argument is matched against item ids in selectItem.
        adapter = new ItemsAdapter(items, (i, v) -> selectItem(this, i));
        recyclerView.setAdapter(adapter);

        // Sent after the adapter exists, so addItem and complete have a list and an adapter to
        // update.
        var message = new RpcMessage("tradingPlatform", "getItems");
        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        instance = null;
        rpc.EventBus.get().unregister(this);
        ViewUtils.recycle(rootView);
    }
}
