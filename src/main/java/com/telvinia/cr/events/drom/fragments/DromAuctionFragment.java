/*
 * Shows the Drom event's auctions as a grid with four columns. Once the view exists, it binds the
 * annotated views, installs an empty AuctionAdapter and sends the dromContainers_getContainers
 * RPC. updateData points the adapter at the auctions list of the GrandDromContainers instance and
 * redraws it. The route button sends a GPS RPC and then calls close on that same instance.
 */
package com.telvinia.cr.events.drom.fragments;

import adapters.AuctionAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.events.drom.GrandDromContainers;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.GridSpacingDecoration;

import inject.BindView;

import java.util.ArrayList;

import pages.DromPage;

import rpc.RpcMessage;

import ui.ViewUtils;

public class DromAuctionFragment extends DromPage {

    /**
     * Kept so onDestroyView can unbind; it stays null if onViewCreated never ran, which is why
     * that method checks for null.
     */
    private ViewBinder binding;

    @BindView(R.id.auctionRecycler)
    private RecyclerView recycler;

    private AuctionAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_drom_containers_auction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        // This fills the @BindView fields, so recycler can only be used after this call.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The adapter starts with an empty list, so the grid stays blank until updateData supplies
        // items.
        adapter = new AuctionAdapter(new ArrayList<>());

        recycler.setAdapter(adapter);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // re-measuring itself on updates.
        recycler.setHasFixedSize(true);
        // Four columns; the gaps between cells come from the decoration below, 4sdp converted to
        // pixels.
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recycler.addItemDecoration(new GridSpacingDecoration(
                ViewUtils.getDimenPx(R.dimen._4sdp)
        ));

        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_getContainers"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = {R.id.auctionRouteButton}, cooldown = 1000, anim = 2130771986)
    private void onRoute(View v) {
        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_containerGps"));
        GrandDromContainers.getInstance().close();
    }

    @Override
    public void updateData() {
        // This assigns the singleton's list reference itself, so the adapter reads that same list
        // object rather than a snapshot taken now.
        adapter.items = GrandDromContainers.getInstance().auctions;
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Replaces the Fragment's default extras with the empty instance, so any view model built
        // from the default extras gets nothing from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
