/*
 * Tracks how many checks the player has scanned in the Drom event and switches between an
 * in-progress layout and a completed layout. All four state views start hidden when the view is
 * created, and the dromContainers_getCheckData RPC is sent. updateData then fills the description
 * and both counters from the GrandDromContainers instance and shows the views of exactly one
 * state. The enter button opens the DromTicketEnterData modal.
 */
package com.telvinia.cr.events.drom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.drom.GrandDromContainers;
import com.telvinia.cr.events.drom.modals.DromTicketEnterData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import pages.DromPage;

import rpc.RpcMessage;

public class DromTicketsFragment extends DromPage {

    private ViewBinder binding;

    @BindView(R.id.ticketsInfoDescription)
    private AppCompatTextView ticketsInfoDescription;

    @BindView(R.id.ticketsCounter)
    private AppCompatTextView ticketsCounter;

    @BindView(R.id.ticketsCounter2)
    private AppCompatTextView ticketsCounter2;

    @BindView(R.id.instructionCard)
    private MaterialCardView instructionCard;

    @BindView(R.id.actionsCard)
    private LinearLayoutCompat actionsCard;

    @BindView(R.id.completedTitle)
    private AppCompatTextView completedTitle;

    @BindView(R.id.completedCard)
    private MaterialCardView completedCard;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_drom_containers_tickets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Both states stay hidden until updateData runs, so neither one appears before the counts
        // have been applied.
        instructionCard.setVisibility(View.GONE);
        actionsCard.setVisibility(View.GONE);
        completedTitle.setVisibility(View.GONE);
        completedCard.setVisibility(View.GONE);

        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_getCheckData"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void updateData() {
        String desc = GrandDromContainers.getInstance().checkDesc;
        int scanned = GrandDromContainers.getInstance().scannedChecks;
        int max = GrandDromContainers.getInstance().maxChecks;
        ticketsInfoDescription.setText(desc);
        // Both counters show the same "scanned / max" text; for example, 3 scanned out of 5 gives
        // "3 / 5".
        ticketsCounter.setText(scanned + " / " + max);
        ticketsCounter2.setText(scanned + " / " + max);

        // With 3 of 5 scanned, the instruction and action cards show. At 5 of 5, or if scanned
        // goes above max, the completed title and card show instead. A max of 0 counts as
        // completed straight away.
        if (scanned < max) {
            instructionCard.setVisibility(View.VISIBLE);
            actionsCard.setVisibility(View.VISIBLE);
            completedTitle.setVisibility(View.GONE);
            completedCard.setVisibility(View.GONE);
        } else {
            instructionCard.setVisibility(View.GONE);
            actionsCard.setVisibility(View.GONE);
            completedTitle.setVisibility(View.VISIBLE);
            completedCard.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instead of the Fragment default, so view models built from the
        // default extras receive nothing from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(value = {R.id.ticketsEnterButton}, cooldown = 1000, anim = 2130771986)
    private void onEnterButtonClick(View view) {
        // The modal is created on each tap; this fragment keeps no reference to it.
        new DromTicketEnterData();
    }
}
