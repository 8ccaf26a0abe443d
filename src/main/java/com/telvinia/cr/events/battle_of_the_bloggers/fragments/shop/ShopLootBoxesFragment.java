/*
 * Shows the loot-box shop: a featured blogger case with its own price and buy button, plus a
 * RecyclerView of other cases. onViewCreated registers with the EventBus, binds views, installs an
 * empty LootBoxesAdapter and sends bloggersBattle_getShopCasesData. setData then stores the
 * blogger case id and cost, shows the price and refills the list. A tapped list entry goes through
 * onCaseSelected, which buys a free case at once with the bloggersBattle_shopCasesBuy RPC and
 * hands a priced one to a confirmation. The blogger case button sends that RPC directly.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop;

import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersShopConfirm;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import adapters.LootBoxesAdapter;

import models.LootBoxItem;

import click.ClickHandler;

import inject.BindView;

import decorations.EdgeOffsetDecoration;
import decorations.ItemOffsetDecoration;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "bloggersBattleCases")
public class ShopLootBoxesFragment extends Fragment {
    @BindView(R.id.botb_shop_blogger_case_price)
    private AppCompatTextView bloggerCasePrice;
    @BindView(R.id.botb_lootboxes_recycler)
    private RecyclerView recyclerView;
    private LootBoxesAdapter adapter;

    /**
     * Both stay 0 until setData runs, so a blogger case click before then sends case id 0.
     */
    private int bloggerCaseCost;
    private int bloggerCaseId;

    private ViewBinder binding;


    public ShopLootBoxesFragment() {
        super(R.layout.grand_battle_of_the_bloggers_shop_lootboxes_fragment);
    }

    /**
     * The price view is null-checked because it only exists once the binder has run. The list
     * update has no such guard and needs the adapter from onViewCreated.
     */
    @Subscribe
    private void setData(int bloggerCaseId, int bloggerCaseCost, String bloggerCasePriceCurrencyIcon, List<LootBoxItem> items) {
        this.bloggerCaseId = bloggerCaseId;
        this.bloggerCaseCost = bloggerCaseCost;

        if(bloggerCasePrice != null) {
            bloggerCasePrice.setText(NumberFormatter.format(bloggerCaseCost));
        }

        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * For example, a casePrice of 0 or -1 sends the case id immediately, while a casePrice of 250
     * opens the confirmation.
     */
    private void onCaseSelected(LootBoxItem item) {
        // Free cases are bought directly, without a confirmation dialog
        if (item.casePrice <= 0) {
            RpcMessage msg = new RpcMessage("bloggersBattle_shopCasesBuy");
            msg.addParam(item.caseId);
            NvEventQueueActivity.sendRPC(msg);
            return;
        }

        buyCase(item);
    }

    /**
     * Sends the buy RPC with the stored blogger case id, without a confirmation step.
     */
    @ClickHandler(value = R.id.botb_shop_blogger_case_buy, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyBloggersCaseBtnClick(View view) {
        RpcMessage msg = new RpcMessage("bloggersBattle_shopCasesBuy");
        msg.addParam(bloggerCaseId);
        NvEventQueueActivity.sendRPC(msg);
    }

    /**
     * Builds the confirmation from the whole LootBoxItem.
     */
    private void buyCase(LootBoxItem itemData) {
        new GrandBattleOfTheBloggersShopConfirm(itemData);
    }

    /**
     * Builds the confirmation from plain values instead of a LootBoxItem: the cost, a 0, the
     * localized blogger case name and description, the RPC name and the case id.
     */
    private void buyCase(int id, int caseCost) {
        new GrandBattleOfTheBloggersShopConfirm(
          caseCost,
          0,
          StringResources.get(R.string.blogger_case),
          StringResources.get(R.string.blogger_case_desc),
          "bloggersBattle_shopCasesBuy",
          id
        );
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(getActivity(), ShopLootBoxesFragment.this, view);
        this.binding = binding;

        // The method reference routes each tapped entry to onCaseSelected, so the free-case check
        // applies to every list tap.
        adapter = new LootBoxesAdapter(new ArrayList<>(), this::onCaseSelected);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.LEFT,
          ViewUtils.dimenToPx(R.dimen._10sdp)));

        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), false));

        // Sent after the adapter and decorations are in place.
        NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_getShopCasesData"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        ViewBinder binding = this.binding;

        if (binding != null) {
            binding.unbind();
        }
    }
}
