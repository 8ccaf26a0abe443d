/*
 * Dialog with two horizontal prize lists, cakes and postcards, filled by bus messages in the
 * alchemyPrizes namespace. The constructor registers with ScreenRegistry and the event bus, then
 * init binds views, attaches two empty adapters and animates the root in. Once the animation ends,
 * an analytics event is recorded. setData fills one list per message, chosen by type, and close
 * can be triggered by the close button or by a bus message. onDestroy unregisters from the bus,
 * unbinds and detaches.
 */
package com.telvinia.cr.events.alchemy.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import analytics.Analytics;

import dl.ChanPrizesAdapter;

import el.ChanPrize;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

/**
 * The namespace groups the subscribed setData and close handlers on the event bus.
 */
@RpcNamespace(namespace = "alchemyPrizes")
public class GrandAlchemyChanAllPrizes implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @inject.BindView(R.id.ann_postcards_rv)
    private RecyclerView postcardsRecyclerView;
    @inject.BindView(R.id.ann_cakes_rv)
    private RecyclerView cakesRecyclerView;

    private ChanPrizesAdapter postcardsAdapter;
    private ChanPrizesAdapter cakesAdapter;

    public GrandAlchemyChanAllPrizes() {
        ScreenRegistry.instance.register(this);
        // Registration happens before init, so a setData message that arrives early would find the
        // adapters still null.
        EventBus.getInstance().register(this);
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_chan_all_prizes;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new bl.RootTouchBlocker(0));

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Both adapters start empty and are filled only by setData.
        postcardsAdapter = new ChanPrizesAdapter(new ArrayList<>());
        cakesAdapter = new ChanPrizesAdapter(new ArrayList<>());

        cakesRecyclerView.setAdapter(cakesAdapter);
        cakesRecyclerView.addItemDecoration(new dv.OrientedSpaceDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), 0));
        postcardsRecyclerView.setAdapter(postcardsAdapter);
        postcardsRecyclerView.addItemDecoration(new dv.OrientedSpaceDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), 0));

        // The callback fires only when the entrance animation finishes, not when it starts.
        ViewUtils.animateIn(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Analytics.track("alchemy_getPrizesData");
            }
        });
    }

    /**
     * Each message carries one list type, so filling both lists takes two messages.
     */
    @rpc.Subscribe
    private void setData(int type, List<ChanPrize> data) {
        // swap name and textureName of each prize
        data.forEach(prize -> {
            String name = prize.name;
            prize.name = prize.textureName;
            prize.textureName = name;
        });

        // Type 1 fills the cakes list; any other value, such as 0 or 2, fills the postcards list.
        if (type == 1) {
            // The adapter takes the incoming list reference without copying it.
            cakesAdapter.items = data;
            cakesAdapter.notifyDataSetChanged();
            return;
        }

        postcardsAdapter.items = data;
        postcardsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further setData or close messages from reaching a screen that
        // is being torn down.
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Subscribed as well as overridden, so a bus message can close the dialog and take it through
     * the full onDestroy teardown.
     */
    @rpc.Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.zombie_rating_all_prizes_close)
    private void onCloseBtnClick(View view) {
        close();
    }
}
