/*
 * Runs the monthly event shop screen: it shows the event balance, lists items sent by the server
 * and opens a purchase confirmation when one is tapped. The constructor publishes the screen as
 * the static instance, registers it for RPC events and with the screen registry, then builds the
 * view. init ends by sending a monthly_getShopData request. Replies arrive as addShopItem calls
 * that collect items, followed by complete, which hands the collected list to the adapter.
 * onDestroy unregisters from the event bus, clears the static instance and removes the view.
 */
package com.telvinia.cr.events.monthly;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import com.telvinia.cr.events.duchess.views.GrandDuchessBuyConfirmation;
import com.telvinia.cr.events.monthly.views.GrandMonthlyTopUpModal;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import typefaces.FontLoader;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import shop.ShopAdapter;

import shopdata.ShopItem;

import strings.StringResources;

import tooltips.Tooltip;
import tooltips.TooltipManager;

import ui.ViewUtils;

@RpcNamespace(namespace = "monthlyShop")
public class GrandMonthlyShop implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.monthly_header_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.monthly_shop_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.monhly_tooltip)
    private RelativeLayout tooltipView;

    private ShopAdapter adapter;

    /**
     * Set in the constructor and cleared in onDestroy, so getInstance returns null while no shop
     * is open.
     */
    private static GrandMonthlyShop instance;

    private TooltipManager toolTipsManager;

    /**
     * Filled by addShopItem and shared by reference with the adapter and its click lookup.
     */
    private final List<ShopItem> items = new ArrayList<>();

    public GrandMonthlyShop() {
        GrandMonthlyShop.instance = this;

        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);

        final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        this.rootView = view;

        // any touch outside the tooltip hides it
        rootView.setOnTouchListener((v, event) -> {
            toolTipsManager.dismissAll();
            return true;
        });
        ViewUtils.animateIn(rootView);

        // Drops any items left from an earlier init, so a repeated init does not append to old
        // items.
        items.clear();

        // no action is needed when a tooltip is dismissed
        this.toolTipsManager = new TooltipManager((tipView, anchorViewId, byUser) -> {});

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // On a tap the adapter passes an item id. The first item with that id opens a buy
        // confirmation priced in event currency, whose confirm sends the purchase; an id with no
        // match does nothing.
        adapter = new ShopAdapter(items, id -> items.stream()
                .filter(item -> item.getId() == id)
                .findFirst()
                .ifPresent(item -> new GrandDuchessBuyConfirmation(item, R.drawable.ic_event_currency,
                        new ItemBuyCallback(item))));
        recyclerView.setAdapter(adapter);

        // The starting balance comes from GrandMonthly; setBalance replaces it later.
        balanceView.setText(NumberFormatter.format(GrandMonthly.getInstance().getBalance()));

        NvEventQueueActivity.sendRPC(new RpcMessage("monthly_getShopData"));
    }

    @ClickHandler(value = R.id.monthly_shop_close_btn, cooldown = 1000, anim = R.anim.buttons_click)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.monthly_shop_info_btn, cooldown = 1000, anim = R.anim.buttons_click)
    private void onInfoClick(View view) {
        // Builds a tooltip from the HTML string resource, anchored to the tapped info button and
        // placed to its left, at most 250sdp wide; the root touch listener dismisses it.
        final Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity(),
                view, tooltipView, Html.fromHtml(StringResources.get(R.string.monthly_tooltip),Html.FROM_HTML_MODE_LEGACY));
        builder.position = Tooltip.POSITION_LEFT_TO;
        builder.maxWidth = ViewUtils.getDimensionPixels(R.dimen._250sdp);
        builder.color = Color.BLACK;
        builder.typeface = FontLoader.load(R.font.akrobat_semi_bold, GrandMobileApp.getInstance());

        toolTipsManager.show(new Tooltip(builder));
    }

    @ClickHandler(value = R.id.monthly_shop_top_up_btn, cooldown = 1000, anim = R.anim.buttons_click)
    private void onTopUpBtnClick(View view) {
        new GrandMonthlyTopUpModal();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        EventBus.getInstance().unregister(this);

        instance = null;
        ViewUtils.removeView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_shop;
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance));
    }

    @Subscribe
    private void addShopItem(final ShopItem item) {
        // Appends without checking for duplicates, so an item sent twice is listed twice and taps
        // on its id resolve to the first copy.
        items.add(item);
    }

    @Subscribe
    private void complete() {
        // An empty result leaves the adapter untouched, so the list keeps whatever it already
        // shows.
        if(items.isEmpty()) {
            return;
        }

        // Hands the adapter the same list object it was built with and redraws all rows once,
        // after the items have arrived.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public static GrandMonthlyShop getInstance() {
        return instance;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
