/*
 * Lists the Halloween quests received over RPC and lets a quest send a map point index back.
 * onViewCreated registers with the EventBus, clears the list, gives the adapter that same list and
 * requests data after a 500 ms delay. addQuest calls fill the list. complete then refreshes the
 * adapter, sizes the recycler to fit every row and hides the loading view.
 */
package com.telvinia.cr.events.halloween.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.p_2;

import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dn.f_2;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import zm.c_2;

@RpcNamespace(namespace = "halloweenQuests")
public class GrandHalloweenQuestsFragment extends p_2 {
    @inject.BindView(R.id.halloween_quests_recycler) private RecyclerViewWithoutSwipe questsRecycler;
    @inject.BindView(R.id.trc_loading) private View loadingView;

    private ViewBinder binding;
    private c_2 adapter;
    private final List<f_2> quests = new ArrayList<>();

    public GrandHalloweenQuestsFragment() {
        super(R.layout.grand_halloween_quests_fragment);
    }

    private void getData() {
        final RpcMessage rpc = new RpcMessage(this, "getData");
        NvEventQueueActivity.sendRPC(rpc);
    }

    private void onMapPointSelected(int index) {
        this.setMapPoint(index);
    }

    private void setMapPoint(int index) {
        final RpcMessage rpc = new RpcMessage(this, "setMapPoint");
        rpc.putInt(index);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * prizeEntry must contain the roulette_item_icon and roulette_item_name views for these
     * lookups to find them.
     */
    private void setPrizeData(View prizeEntry, String prizeTexture, String prizeName) {
        final AppCompatImageView imgIcon = prizeEntry.findViewById(R.id.roulette_item_icon);
        final AutoResizeTextView tvName = prizeEntry.findViewById(R.id.roulette_item_name);

        tvName.setText(prizeName);
        ui.ImageLoader.load(imgIcon, prizeTexture);
    }

    @rpc.Subscribe
    public void addQuest(f_2 quest) {
        this.quests.add(quest);
    }

    @rpc.Subscribe @SuppressLint({ "NotifyDataSetChanged" })
    public void complete() {
        this.adapter.notifyDataSetChanged();

        final int space = ViewUtils.dimenToPx(R.dimen._5sdp);
        final int h = ViewUtils.dimenToPx(R.dimen._110sdp);

        final ViewGroup.LayoutParams params = this.questsRecycler.getLayoutParams();
        // The height grows with the number of quests: each row takes one 110sdp item plus one 5sdp
        // gap. For example, 3 quests give 3 × 110sdp + 3 × 5sdp = 345sdp, converted to pixels.
        params.height = h * this.quests.size() + space * this.quests.size();
        this.questsRecycler.requestLayout();

        // The loading indicator stays visible until complete first arrives.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        // The list is cleared before data is requested, so a recreated view does not keep the
        // previous view's quests.
        this.quests.clear();

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.adapter = new c_2(this.quests, index -> {
            onMapPointSelected(index);
        });

        questsRecycler.setAdapter(this.adapter);

        // getData is sent 500 ms later rather than at once. The Handler posts on the looper of the
        // thread creating the view.
        new Handler().postDelayed(this::getData, 500);
    }
}
