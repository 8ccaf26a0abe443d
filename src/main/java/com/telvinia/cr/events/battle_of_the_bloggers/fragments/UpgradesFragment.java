/*
 * Shows upgrade cards for one of three header tabs, requesting each tab's cards by RPC. When the
 * view is created, the fragment registers on the EventBus, binds its views, sets up the adapter
 * and selects the first header view, which sends the first request. fetchData ignores a tab that
 * is already current; otherwise it records the tab, shows the loading container, empties the list
 * and sends the tab's ordinal. setData accepts a reply only when its tabId matches the current
 * tab's ordinal. A card tap either requests that card's data or opens a timer-skip view, depending
 * on the card's btnStatus.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTimerSkip;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import adapters.UpgradesAdapter;

import binder.ViewBinder;

import bloggers.BloggersCardItem;
import models.ImprovementTab;

import click.ClickHandler;

import inject.BindView;

import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@RpcNamespace(namespace = "bloggersBattleImprovements")
public class UpgradesFragment extends Fragment {

    private ImprovementTab currentTab;
    private ViewBinder binding;
    private UpgradesAdapter adapter;

    /**
     * The first element of this list becomes the initial tab in onViewCreated, and onBtnClick
     * recolors every element.
     */
    @BindView({R.id.botb_integrations, R.id.botb_social, R.id.botb_special})
    private List<AppCompatTextView> headerButtonViews;

    @BindView(R.id.botb_upgrades_page_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.botb_upgrades_loading_container)
    private View loadingContainer;

    public UpgradesFragment() {
        super(R.layout.grand_botb_upgrades_main_pager_fragment);
    }


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Resetting currentTab lets a recreated view send the request for its first tab instead of
        // fetchData skipping it as already current.
        this.currentTab = null;
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        configureRecycler();

        // Selects the first tab through onHeaderTabClick, which fetches data but leaves the header
        // backgrounds unchanged.
        headerButtonViews.stream().findFirst().ifPresent(this::onHeaderTabClick);
    }

    private void configureRecycler() {
        adapter = new UpgradesAdapter(new ArrayList<>(), this::onCardClick);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._5sdp), false));
    }

    private void onHeaderTabClick(AppCompatTextView view) {
        fetchData(getCurrentTabById(view.getId()));
    }

    private void fetchData(ImprovementTab improvementTab) {
        // Comparing against the current tab drops repeats; tapping SOCIAL twice sends only one
        // request.
        if (improvementTab == this.currentTab) return;

        this.currentTab = improvementTab;
        loadingContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Empties the list so the previous tab's cards are not visible while the new tab loads.
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        RpcMessage request = new RpcMessage("bloggersBattle_getImprovementsData");
        // The tab's ordinal is the key that setData later compares against.
        request.addInt(improvementTab.ordinal());
        NvEventQueueActivity.sendRPC(request);
    }

    /**
     * Maps a header view id to its tab; any other id falls back to INTEGRATIONS.
     */
    private ImprovementTab getCurrentTabById(int i) {
        if (i == R.id.botb_integrations) {
            return ImprovementTab.INTEGRATIONS;
        } else if (i == R.id.botb_special) {
            return ImprovementTab.SPECIAL;
        } else if (i == R.id.botb_social) {
            return ImprovementTab.SOCIAL;
        }
        return ImprovementTab.INTEGRATIONS;
    }

    private void onCardClick(BloggersCardItem cardItem) {
        // Status 0 or 2 requests the card's data, sending the tab ordinal and then the card id.
        // Status 1 opens the skip view, and any other value does nothing.
        switch (cardItem.btnStatus) {
            case 0:
            case 2:
                RpcMessage request = new RpcMessage("bloggersBattle_getImprovementsCardData");
                request.addInt(currentTab.ordinal());
                request.addInt(cardItem.cardId);
                NvEventQueueActivity.sendRPC(request);
                return;
            case 1:
                new GrandBattleOfTheBloggersTimerSkip(cardItem, currentTab.ordinal(), cardItem.cardId);
                return;
            default:
        }
    }

    @ClickHandler(value = {R.id.botb_integrations, R.id.botb_social, R.id.botb_special}, cooldown = 1000, anim = 2130771986)
    private void onBtnClick(View view) {
        // Resets every header's background and then highlights the clicked one; this runs even
        // when fetchData then ignores the tab as already current.
        for (AppCompatTextView microTab : headerButtonViews) {
            microTab.setBackgroundColor(-1842205);
        }

        view.setBackgroundColor(-14303);
        fetchData(getCurrentTabById(view.getId()));
    }

    @Subscribe
    private void setData(int tabId, List<BloggersCardItem> cardItems) {
        // Drops replies for a tab that is no longer current, so a late INTEGRATIONS reply arriving
        // after a switch to SOCIAL is ignored.
        if (tabId != this.currentTab.ordinal()) return;

        adapter.items.clear();
        adapter.items.addAll(cardItems);
        adapter.notifyDataSetChanged();
        loadingContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
