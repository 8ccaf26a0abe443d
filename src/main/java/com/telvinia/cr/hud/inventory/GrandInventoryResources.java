/*
 * Shows a resource list that fetches its contents from the game side. The constructor registers
 * the screen with ScreenRegistry and EventBus, then init inflates and binds the layout, attaches a
 * ResourceItemAdapter to the recycler and sends an invResources_getData RPC. Item lists arrive
 * through the subscribed setItems, which copies them into the screen's list and the adapter and
 * then redraws. Closing, from the close button or a subscribed close event, unbinds the views,
 * unregisters from EventBus and hides the root.
 */
package com.telvinia.cr.hud.inventory;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import adapters.ResourceItemAdapter;

import items.InventoryItem;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "invResources")
public class GrandInventoryResources implements Screen, Closeable {

    @BindView(R.id.inv_resources_recycler)
    private RecyclerView recyclerView;

    private ViewBinder binding;
    private View rootView;

    private List<InventoryItem> items = new ArrayList<>();

    private ResourceItemAdapter adapter;

    public GrandInventoryResources() {
        ScreenRegistry.instance.register(this);
        // EventBus registration comes before init because init sends the data request, so the
        // subscriber is already in place before the request goes out.
        EventBus.getInstance().register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.inv_resources_close, anim = R.anim.tap_in, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void setItems(List<InventoryItem> items) {
        // Each received list replaces the old contents rather than adding to them, so an empty
        // list clears the screen.
        this.items.clear();
        this.items.addAll(items);

        adapter.items.clear();
        adapter.items.addAll(this.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_inventory_resources;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Returning true from this listener consumes every touch on the root, so taps do not fall
        // through to views behind the screen.
        this.rootView.setOnTouchListener(GrandInventoryResources::consumeTouch);

        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.adapter = new ResourceItemAdapter(items);

        recyclerView.setAdapter(adapter);

        ViewUtils.show(this.rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("invResources_getData"));
    }

    @Override
    public void onDestroy() {
        if (binding != null)
            binding.unbind();
        EventBus.getInstance().unregister(this);
        ViewUtils.hide(rootView);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }
}
