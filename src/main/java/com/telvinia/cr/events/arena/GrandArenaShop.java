/*
 * Shows the arena shop with a coin balance, an item grid, a roulette button and a top-up button.
 * The constructor registers the screen with EventBus and ScreenRegistry, then inflates the layout
 * and runs init. init builds the adapter with no data and sends ShopDataRequest, whose reply
 * arrives in showShopData to fill the grid and balance. Top-up opens GrandArenaBuyCoinsModal,
 * which hands the chosen sum to sendTopUpRequest; its reply updates the balance. onDestroy
 * unregisters from EventBus, unbinds and removes the view.
 */
package com.telvinia.cr.events.arena;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.cr.events.arena.data.ShopRequestData;
import com.telvinia.cr.events.arena.requests.ShopDataRequest;
import com.telvinia.cr.events.arena.requests.TopUpRequest;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaBuyCoinsModal;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;

import adapters.ShopAdapter;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import registry.ScreenRegistry;
import formatting.NumberFormatter;
import logging.Logger;
import services.ServiceLocator;
import toast.ToastHelper;
import ui.ViewUtils;

@RpcNamespace(namespace = "grandArenaRating")
public class GrandArenaShop implements Screen, Closeable {
    @BindView(R.id.arena_shop_recycler) private RecyclerViewWithoutSwipe shopRecycler;
    @BindView(R.id.arena_shop_balance) private AppCompatTextView balanceView;
    @BindView(R.id.arena_shop_big_slot) private ConstraintLayout bigSlotView;
    @BindView(R.id.arena_shop_title) private AppCompatTextView titleView;
    @BindView(R.id.arena_shop_entry_price_container) public LinearLayoutCompat priceContainer;
    @AnimRes(R.anim.btn_click) private Animation btnClickAnim;
    private ViewBinder binding;
    private View rootView;
    private ShopRequestData shopItems;
    private ShopAdapter adapter;

    public GrandArenaShop() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_shop;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.addToScreen(this.rootView);

        // shopItems is still null here, because only showShopData assigns it. The lambda lets the
        // adapter write a new balance into balanceView.
        adapter = new ShopAdapter(shopItems, balance -> balanceView.setText(NumberFormatter.format(balance)));
        shopRecycler.setAdapter(adapter);
        // The big slot gets a fixed width from the _185sdp dimension. requestLayout makes the
        // changed layout params take effect.
        bigSlotView.getLayoutParams().width = ViewUtils.getDimen(R.dimen._185sdp);
        bigSlotView.requestLayout();
        // The entry price row is hidden on this screen.
        priceContainer.setVisibility(View.GONE);
        // The reply goes to showShopData, which writes adapter.data. For that reason the adapter
        // must exist before this request is sent.
        ServiceLocator.get(ShopDataRequest.class).send(this::showShopData);
        ViewUtils.applyGradient(titleView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

    /**
     * Stores the reply, swaps it into the adapter and redraws the list. It then sets the balance
     * text and resizes the recycler to fit the item count.
     */
    private void showShopData(ShopRequestData shopItems) {
        this.shopItems = shopItems;
        adapter.data = shopItems;
        adapter.notifyDataSetChanged();
        balanceView.setText(NumberFormatter.format(shopItems.balance));

        ViewGroup.LayoutParams layoutParams = shopRecycler.getLayoutParams();
        // One slot width per pair of items
        double columns = Math.ceil(shopItems.items.size() / (double) 2);
        // The width is the column count times the _170sdp dimension, cast down to int pixels.
        layoutParams.width = (int)(columns * ViewUtils.getDimen(R.dimen._170sdp));
        shopRecycler.requestLayout();
    }

    @ClickHandler(value = R.id.arena_btn_close, cooldown = 1000)
    private void onCloseButton(View btn) {
        btn.startAnimation(btnClickAnim);
        // This goes straight to onDestroy, which does the same work as close().
        onDestroy();
    }

    @ClickHandler(value = R.id.arena_customize_roulette_btn, cooldown = 1000)
    private void onRouletteBtnClick(View btn) {
        btn.startAnimation(btnClickAnim);
        // The roulette screen opens on top of the shop, and the shop stays open.
        new GrandArenaRoulette();
    }

    /**
     * Success callback of TopUpRequest. It expects a non-null Integer, because the value is
     * unboxed before formatting.
     */
    private void showBalance(Integer newBalance) {
        balanceView.setText(NumberFormatter.format(newBalance.intValue()));
    }

    /**
     * Shows a toast only for "notEnoughDonate". Every error string returns true, so any other
     * error produces no message here.
     */
    private static boolean handleTopUpError(String error) {
        if (error.equals("notEnoughDonate")) {
            ToastHelper.show(R.string.arena_not_enough_donate, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        }
        return true;
    }

    @ClickHandler(value = R.id.arena_shop_top_up, cooldown = 1000)
    private void onTopUpButton(View btn) {
        new GrandArenaBuyCoinsModal(this::sendTopUpRequest);
    }

    private void sendTopUpRequest(int sum) {
        Logger.log("GrandArenaShop", "onTopUpButton: " + sum);
        TopUpRequest request = ServiceLocator.get(TopUpRequest.class);
        // The error handler is set on the shared instance from ServiceLocator before each send.
        request.errorHandler = GrandArenaShop::handleTopUpError;
        // The chosen sum goes out as a single "sum" parameter, and the returned balance goes to
        // showBalance.
        request.sendWithParams(this::showBalance, new Pair<>("sum", sum));
    }
}
