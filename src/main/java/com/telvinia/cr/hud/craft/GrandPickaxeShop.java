/*
 * Runs the pickaxe shop list. The constructor only subscribes to the "pickaxeShop" namespace; the
 * open event inflates the view, and init binds it, attaches an empty PickaxeAdapter and shows it.
 * setData later replaces the list. Choosing an item looks it up by index in items and opens a
 * GrandPickaxeBuyConfirmation tied to a PickaxeBuyTask. A confirmed purchase goes from onBuyItem
 * through handleBuy to buy, which sends the item id with the "pickaxeShop_buy" name. close goes
 * through onDestroy, which unbinds and releases the view.
 */
package com.telvinia.cr.hud.craft;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;

import analytics.Analytics;
import com.applovin.impl.sdk.PickaxeBuyTask;
import com.applovin.impl.sdk.ad.ItemsCallback;
import com.telvinia.cr.hud.craft.views.GrandPickaxeBuyConfirmation;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import adapters.PickaxeAdapter;

import models.PickaxeItem;

import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

@RpcNamespace(namespace = "pickaxeShop")
public class GrandPickaxeShop implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.craft_recycler_view)
    private RecyclerView recyclerView;

    private PickaxeAdapter adapter;

    /**
     * Holds the same list the adapter shows, so an index from a row matches this list.
     */
    private List<PickaxeItem> items = new ArrayList<>();

    public GrandPickaxeShop() {
        EventBus.getInstance().register(this);
    }


    @Subscribe
    private void setData(List<PickaxeItem> data) {
        this.items = data;
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Subscribe
    private void open() {
        // The view exists only after this event; before it, adapter and recyclerView are null.
        init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = R.id.craft_close_btn, cooldown = 1000, anim = R.anim.tap)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pickaxe_shop;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(8));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        // The adapter starts empty until setData delivers the items.
        adapter = new PickaxeAdapter(new ItemsCallback(this, 11), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        ViewUtils.show(this.rootView);

        this.getData();
    }

    private void getData() {
        // Only records the pickaxeShop_getData analytics event; the list itself arrives through
        // setData.
        Analytics.track("pickaxeShop_getData");
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.release(this.rootView);
    }

    private void showBuyConfirmation(int i) {

        // An index outside the list throws IndexOutOfBoundsException; the null check covers only
        // null entries.
        PickaxeItem item = items.get(i);
        if (item == null) {
            return;
        }

        // The confirmation receives the item and a PickaxeBuyTask built from this shop and the
        // same item.
        new GrandPickaxeBuyConfirmation(item, new PickaxeBuyTask(5, this, item));
    }

    /**
     * Static entry point that forwards an item index to showBuyConfirmation.
     */
    public static void openBuyConfirmation(GrandPickaxeShop instance, int i) {
        instance.showBuyConfirmation(i);
    }


    private void handleBuy(PickaxeItem item) {

        // Only the item's id is passed on to the purchase request.
        buy(item.getId());
    }

    private void buy(int id) {
        // Sends the item id together with the pickaxeShop_buy name through BetSender.
        BetSender.send(id, "pickaxeShop_buy");
    }

    /**
     * Static entry point that forwards a chosen item to handleBuy.
     */
    public static void onBuyItem(GrandPickaxeShop instance, PickaxeItem item) {
        instance.handleBuy(item);
    }

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
