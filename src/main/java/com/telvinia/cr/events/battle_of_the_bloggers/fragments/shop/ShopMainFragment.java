/*
 * Hosts the shop's three tabs and swaps the matching child fragment into botb_shop_container when
 * a header is tapped. A tap recolours all headers, maps the view id to a ShopTab and, if that
 * differs from currentTab, replaces the container content. The replacement uses a sliding
 * animation whose direction follows the tabs' ordinal order. On view creation the first bound
 * header is selected without recolouring. Because currentTab starts as NONE, that first selection
 * always loads a fragment.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import host.FragmentHost;

import com.telvinia.launcher.R;

import java.util.List;

import binder.ViewBinder;

import models.ShopTab;

import click.ClickHandler;

import inject.BindView;

public class ShopMainFragment extends Fragment {
    @BindView({R.id.botb_upgrade_cards, R.id.botb_lootboxes, R.id.botb_boosts})
    private List<AppCompatTextView> headerButtonViews;

    /**
     * NONE means no child fragment has been placed yet.
     */
    private ShopTab currentTab = ShopTab.NONE;
    private ViewBinder binding;

    public ShopMainFragment() {
        super(R.layout.grand_battle_of_the_bloggers_shop_main_fragment);
    }

    /**
     * Any id other than the lootboxes and boosts headers, including an unknown one, falls through
     * to UPGRADE_CARDS.
     */
    private ShopTab getCurrentTabById(int viewId) {
        switch (viewId) {
            case R.id.botb_lootboxes:
                return ShopTab.LOOTBOXES;
            case R.id.botb_boosts:
                return ShopTab.BOOSTS;
            case R.id.botb_upgrade_cards:
            default:
                return ShopTab.UPGRADE_CARDS;
        }
    }

    /**
     * Unlike onBtnClick, this leaves the header backgrounds unchanged.
     */
    private void onHeaderClicked(AppCompatTextView view) {
        updateCurrentFragment(view.getId());
    }

    @ClickHandler(value = {
      R.id.botb_upgrade_cards,
      R.id.botb_lootboxes,
      R.id.botb_boosts,
    }, cooldown = 1000, anim = R.anim.btn_click)
    private void onBtnClick(View view) {
        // Every header is reset first, then only the tapped one gets the selected colour, so
        // exactly one stays highlighted.
        for (AppCompatTextView button : headerButtonViews) {
            button.setBackgroundColor(0xffe3e3e3);
        }

        view.setBackgroundColor(0xffffc821);

        updateCurrentFragment(view.getId());
    }

    private void updateCurrentFragment(int viewId) {
        ShopTab tab = getCurrentTabById(viewId);

        // Tapping the active tab again does nothing, so the fragment on screen and its loaded data
        // are not recreated.
        if (tab == currentTab) {
            return;
        }

        // Uses the FragmentManager from FragmentHost rather than this fragment's child manager.
        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = null;

        switch (tab) {
            case LOOTBOXES:
                fragment = new ShopLootBoxesFragment();
                break;
            case BOOSTS:
                fragment = new ShopBoostsFragment();
                break;
            case UPGRADE_CARDS:
                fragment = new ShopUpgradeCardsFragment();
                break;
            case NONE:
            default:
                break;
        }

        if (fragment != null) {
            // Slide in the direction of the newly selected tab
            if (currentTab.ordinal() > tab.ordinal()) {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }

            // Updated only when a fragment is actually placed, so NONE never becomes current here.
            currentTab = tab;

            transaction.replace(
              R.id.botb_shop_container,
              fragment
            );

            transaction.commit();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(getActivity(), ShopMainFragment.this, view);
        this.binding = binding;

        // Selects the first header in the bound list so the shop opens on a tab.
        headerButtonViews.stream().findFirst().ifPresent(currentHeaderButton -> onHeaderClicked(currentHeaderButton));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinder binding = this.binding;

        if (binding != null) {
            binding.unbind();
        }
    }
}
