/*
 * Shows the open lots for one ItemGroup and opens a purchase screen for the lot the user taps.
 * init binds the views, wires a LotsAdapter to the items list and fills the header from the group.
 * getData then clears the list and requests tradingPlatform.getLots for the group id. Entries
 * arrive through addItem, and complete sorts VIP lots first and refreshes the adapter. Tapping a
 * lot looks it up by id and constructs GrandTradingPlatformBuy with the group and that lot.
 */
package com.telvinia.cr.trade.platform;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import adapters.LotsAdapter;

import market.CategoryItem;
import lots.LotItem;

import ts.BackCallback;

import java.util.ArrayList;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import logging.Logger;

@RpcNamespace(namespace = "tradingPlatformLots")
public class GrandTradingPlatformLots implements Screen, Closeable {

    private static GrandTradingPlatformLots instance;
    /**
     * Shared with the adapter by reference, so clearing or sorting it here changes what the
     * recycler shows after the next notify.
     */
    private final ArrayList<LotItem> items = new ArrayList<>();
    private final CategoryItem item;
    private final BackCallback onBackBtnClick;
    @BindView(R.id.tp_lots_item_image)
    private AppCompatImageView itemImageView;
    @BindView(R.id.tp_lots_item_name)
    private AppCompatTextView itemNameView;
    @BindView(R.id.tp_lots_item_price)
    private AppCompatTextView itemPriceView;
    @BindView(R.id.tp_lots_recycler)
    private RecyclerView itemsRecycler;
    private View rootView;
    private ViewBinder binding;
    private LotsAdapter adapter;

    public GrandTradingPlatformLots(CategoryItem item, BackCallback onBack) {
        instance = this;
        this.item = item;
        this.onBackBtnClick = onBack;

        rpc.EventBus.get().register(this);
        ScreenRegistry.instance.register(this);

        var view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * The arguments are swapped so that true sorts before false: a VIP lot compares less than a
     * non-VIP one, and lots with the same flag compare equal.
     */
    public static int compareVip(LotItem o1, LotItem o2) {
        return Boolean.compare(o2.isVip(), o1.isVip());
    }

    public static void openBuy(GrandTradingPlatformLots instance, LotItem lot) {
        new GrandTradingPlatformBuy(instance.item, lot);
    }

    private void buyItem(int id, int count, boolean isVip) {
        var message = new RpcMessage("tradingPlatform", "buyLot");
        message.add(id);
        message.add(count);
        message.add(isVip);
        NvEventQueueActivity.sendRPC(message);
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Unknown ids are ignored; only an id present in items opens the buy screen.
     */
    public static void selectById(GrandTradingPlatformLots instance, int id) {
        instance.items.stream()
                .filter(i -> i.getId() == id)
                .findFirst()
                .ifPresent(entry -> openBuy(instance, entry));
    }


    public static GrandTradingPlatformLots getInstance() {
        return instance;
    }

    @Subscribe
    private void addItem(LotItem entry) {
        // Logs the owner, count, price and VIP flag, then appends; nothing is shown until complete
        // notifies the adapter.
        Logger.log("GrandTradingPlatformLots",
                "addItem: " +
                        entry.getOwner() + " " +
                        entry.getCount() + " " +
                        entry.getPrice() + " " +
                        entry.isVip()
        );
        items.add(entry);
    }

    private void getData(int id) {
        // Cleared before the request so a repeated call does not append to old results.
        items.clear();
        var message = new RpcMessage("tradingPlatform", "getLots");
        message.add(id);
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // List.sort is stable, so lots keep their arrival order within the VIP and non-VIP groups.
        items.sort(GrandTradingPlatformLots::compareVip);
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(value = R.id.tp_back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        // The back callback runs before this screen is destroyed, the reverse of the items
        // screen's close button.
        onBackBtnClick.invoke();
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform_lots;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandTradingPlatformLots::consumeTouch);

        ViewBinder binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The lot argument is ignored; selectById looks the id up in items again.
        adapter = new LotsAdapter(items, (id, lot) -> selectById(this, id));
        itemsRecycler.setAdapter(adapter);

        ImageLoader.load(itemImageView, item.getImageName());
        itemNameView.setText(item.getName());
        itemPriceView.setText(NumberFormatter.format(item.getPrice()));

        // Requested last, after the adapter is attached, so addItem and complete have a list and
        // adapter to update.
        getData(item.getId());
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        rpc.EventBus.get().unregister(this);
        instance = null;
        ViewUtils.recycle(rootView);
    }
}
