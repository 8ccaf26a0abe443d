/*
 * Fills three fixed container cards, each with an image, name, currency icon and price, from the
 * containers list of the GrandDromContainers instance, and handles their open and awards buttons.
 * After binding the views, it draws any data already cached and then sends dromContainers_getData;
 * updateData redraws the cards each time it is called. Every method that reads the list first
 * requires exactly three entries, because the cards, button ids and indices are fixed to positions
 * 0, 1 and 2. Any other size leaves the views untouched and makes the buttons do nothing.
 */
package com.telvinia.cr.events.drom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.events.drom.GrandDromContainers;
import com.telvinia.cr.events.drom.modals.DromContainersBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.BindView;

import java.util.List;

import models.DromCase;

import pages.DromPage;

import rpc.RpcMessage;

import ui.ImageLoader;

public class DromContainersFragment extends DromPage {

    private ViewBinder binding;

    /**
     * Each container has four bound views; the digit in a field's name is the list index that card
     * shows.
     */
    @BindView(R.id.container0_texture)
    private AppCompatImageView container0_texture;
    @BindView(R.id.container0_name)
    private AppCompatTextView container0_name;
    @BindView(R.id.container0_currency)
    private AppCompatImageView container0_currency;
    @BindView(R.id.container0_price)
    private AppCompatTextView container0_price;

    @BindView(R.id.container1_texture)
    private AppCompatImageView container1_texture;
    @BindView(R.id.container1_name)
    private AppCompatTextView container1_name;
    @BindView(R.id.container1_currency)
    private AppCompatImageView container1_currency;
    @BindView(R.id.container1_price)
    private AppCompatTextView container1_price;

    @BindView(R.id.container2_texture)
    private AppCompatImageView container2_texture;
    @BindView(R.id.container2_name)
    private AppCompatTextView container2_name;
    @BindView(R.id.container2_currency)
    private AppCompatImageView container2_currency;
    @BindView(R.id.container2_price)
    private AppCompatTextView container2_price;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_drom_containers_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Draws the cached data right away, before the RPC is sent, so the cards are filled at
        // once when three containers are already known.
        updateData();

        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_getData"));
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
        List<DromCase> containers = GrandDromContainers.getInstance().containers;
        // With two entries, for example, this returns early, and the cards keep the text and
        // images they already had, which are the layout defaults on the first draw.
        if (containers.size() != 3) return;

        DromCase case0 = containers.get(0);
        ImageLoader.load(
                container0_texture,
                case0.caseTexture
        );
        container0_name.setText(case0.caseName);
        // Type 0 shows the coin icon and type 1 the ticket icon; any other value leaves the icon
        // that was already there.
        switch (case0.type) {
            case 0:
                container0_currency.setImageResource(R.drawable.grand_drom_coin);
                break;
            case 1:
                container0_currency.setImageResource(R.drawable.grand_drom_currency_ticket);
                break;
        }
        // The cost is shown through NumberFormatter, not as a plain number string.
        container0_price.setText(NumberFormatter.format(case0.cost));

        DromCase case1 = containers.get(1);
        ImageLoader.load(
                container1_texture,
                case1.caseTexture
        );
        container1_name.setText(case1.caseName);
        switch (case1.type) {
            case 0:
                container1_currency.setImageResource(R.drawable.grand_drom_coin);
                break;
            case 1:
                container1_currency.setImageResource(R.drawable.grand_drom_currency_ticket);
                break;
        }
        container1_price.setText(NumberFormatter.format(case1.cost));

        DromCase case2 = containers.get(2);
        ImageLoader.load(
                container2_texture,
                case2.caseTexture
        );
        container2_name.setText(case2.caseName);
        switch (case2.type) {
            case 0:
                container2_currency.setImageResource(R.drawable.grand_drom_coin);
                break;
            case 1:
                container2_currency.setImageResource(R.drawable.grand_drom_currency_ticket);
                break;
        }
        container2_price.setText(NumberFormatter.format(case2.cost));
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instead of the Fragment default, so view models built from the
        // default extras receive nothing from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(value = {R.id.container0_open, R.id.container1_open, R.id.container2_open}, cooldown = 1000, anim = 2130771986)
    private void onBuy(View v) {
        List<DromCase> containers = GrandDromContainers.getInstance().containers;
        if (containers.size() != 3) return;

        int id = v.getId();

        if (id == R.id.container0_open) {
            new DromContainersBuy(containers.get(0));
        } else if (id == R.id.container1_open) {
            new DromContainersBuy(containers.get(1));
        } else if (id == R.id.container2_open) {
            new DromContainersBuy(containers.get(2));
        }
    }

    @ClickHandler(value = {R.id.container0_awards, R.id.container1_awards, R.id.container2_awards}, cooldown = 1000, anim = 2130771986)
    private void showAwards(View v) {
        List<DromCase> containers = GrandDromContainers.getInstance().containers;
        if (containers.size() != 3) return;

        // The request carries one parameter, the caseId of the container whose awards button was
        // tapped, chosen by the same id-to-index mapping as onBuy.
        RpcMessage rpcMessage = new RpcMessage("dromContainers_getRewards");

        int id = v.getId();

        if (id == R.id.container0_awards) {
            rpcMessage.addParam(containers.get(0).caseId);
        } else if (id == R.id.container1_awards) {
            rpcMessage.addParam(containers.get(1).caseId);
        } else if (id == R.id.container2_awards) {
            rpcMessage.addParam(containers.get(2).caseId);
        }

        NvEventQueueActivity.sendRPC(rpcMessage);
    }
}
