/*
 * Shows the offer to restart the tasks with its price and starts the restart flow when the player
 * confirms. The price label is filled from restartPrice of the GrandDromContainers instance, both
 * when the view is created and whenever updateData runs. Unlike the other Drom pages here, this
 * one sends no RPC of its own when it is created.
 */
package com.telvinia.cr.events.drom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.events.drom.GrandDromContainers;
import com.telvinia.cr.events.drom.modals.DromTasksRestartConfirm;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.BindView;

import pages.DromPage;

public class DromTasksRestartFragment extends DromPage {

    private ViewBinder binding;

    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView price;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_drom_containers_tasks_restart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The label is drawn from the cached value at once, so it shows a price even before any
        // updateData call.
        price.setText(
                NumberFormatter.format(
                        GrandDromContainers.getInstance().restartPrice
                )
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = {R.id.ann_new_button}, cooldown = 1000, anim = 2130771986)
    private void onConfirm(View view) {
        // Notifies the singleton first, then opens the confirmation modal with the restart price
        // as it stands at the moment of the click.
        GrandDromContainers.getInstance().taskResetConfirmation();
        new DromTasksRestartConfirm(GrandDromContainers.getInstance().restartPrice);
    }

    @Override
    public void updateData() {
        // Uses the same formatting as the initial draw, so a later price change replaces the label
        // text in the same style.
        price.setText(NumberFormatter.format(GrandDromContainers.getInstance().restartPrice));
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instead of the Fragment default, so view models built from the
        // default extras receive nothing from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
