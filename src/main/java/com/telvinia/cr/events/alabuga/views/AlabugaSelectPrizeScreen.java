/*
 * Lets the player pick one prize from a list pushed in over the event bus. The constructor
 * registers with the screen registry and the event bus, then init wires a PrizeAdapter over an
 * empty list. The subscribed setData later fills that list and stores the vehicle texture. Tapping
 * an item records its id, and the select button opens AlabugaTakePrizeScreen. Once that screen is
 * confirmed, the "alabuga_takePrize" RPC is sent with the chosen id, the caller's onClose runs,
 * and this screen closes.
 */
package com.telvinia.cr.events.alabuga.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import prizes.PrizeAdapter;

import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "alubugaPrizes")
public class AlabugaSelectPrizeScreen implements Screen, Closeable {

    @BindView(R.id.alabuga_prizes_recycler_view)
    private RecyclerView recyclerView;

    private ViewBinder binding;
    private View rootView;
    private PrizeAdapter adapter;
    /**
     * This stays empty until setData arrives, so selecting before then hands the take screen an
     * empty texture.
     */
    private String vehicleTexture = "";
    /**
     * If no item is ever tapped, this default of 0 is the id sent with the RPC.
     */
    private int selectedPrizeId = 0;

    private Runnable onClose;

    public AlabugaSelectPrizeScreen(Runnable onClose) {
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        this.onClose = onClose;
        init(ViewUtils.inflate(getLayoutId()));
    }


    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.select_btn, cooldown = 1000, anim = 2130771986)
    private void selectPrize(View v) {
        // This callback runs only from the take screen's take button. Its close button dismisses
        // just that screen, sends nothing and leaves this one open.
        new AlabugaTakePrizeScreen(vehicleTexture, () -> {
            RpcMessage message = new RpcMessage("alabuga_takePrize");
            message.addParam(selectedPrizeId);
            NvEventQueueActivity.sendRPC(message);
            onClose.run();
            close();
        });
    }

    @Subscribe
    private void setData(String vehicleTexture, List<String> prizes) {
        this.vehicleTexture = vehicleTexture;
        adapter.items.clear();
        adapter.items.addAll(prizes);
        adapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_select_prize_screen;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ArrayList<String> listItems = new ArrayList<>();
        // The tapped id is stored both as the id to send and as the adapter's highlighted
        // position. A full rebind then redraws the old and new highlight.
        adapter = new PrizeAdapter(id -> {
            selectedPrizeId = id;
            adapter.selectedPosition = id;
            adapter.notifyDataSetChanged();
        }, listItems);
        Analytics.track("alabuga_getPrizes");
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimensionPx(R.dimen._10sdp)));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops later setData or close events from reaching a screen that is
        // already detached.
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }
}
