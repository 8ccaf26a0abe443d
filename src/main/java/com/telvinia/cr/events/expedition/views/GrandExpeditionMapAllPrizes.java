/*
 * Shows a grid of map prizes whose data is loaded after the screen appears. The constructor
 * registers with ScreenRegistry and the EventBus and calls init. init binds the views, attaches an
 * adapter holding an empty list, shows the root view and then sends the
 * expedition_getMapPrizesData RPC. The reply comes back through the @Subscribe method setData,
 * which swaps in the prize list and redraws the grid.
 */
package com.telvinia.cr.events.expedition.views;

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

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import tl.MapPrizesAdapter;

import xi.Prize;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionMapPrizes")
public class GrandExpeditionMapAllPrizes implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    /**
     * Created in init. setData writes to it, so the data request is only sent once it exists.
     */
    private MapPrizesAdapter adapter;

    @BindView(R.id.ny_rv)
    private RecyclerView cakesRecyclerView;

    public GrandExpeditionMapAllPrizes() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.instance().register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.nl_black_btn)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Subscribe
    private void setData(List<Prize> prizes) {
        // The list reference is replaced as a whole rather than merged. A full
        // notifyDataSetChanged is therefore used instead of item-level updates.
        adapter.items = prizes;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_map_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandExpeditionMapAllPrizes::consumeTouchEvent);
        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        adapter = new MapPrizesAdapter();
        // Starting with an empty list lets the grid render before the reply arrives.
        adapter.items = new ArrayList<>();

        cakesRecyclerView.setAdapter(adapter);

        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimenPixels(R.dimen._5sdp), 0));

        ViewUtils.show(rootView);
        // Sent last, after the adapter is attached and the view is shown, so the reply's setData
        // has an adapter to fill.
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getMapPrizesData"));

    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
