/*
 * Shows a tabbed pager of upgrade categories and keeps each page's list in step with data fetched
 * through RPC. When a page is selected, the pager callback turns its position into an rl.k_2 value
 * and sends a "bloggersBattle_getImprovementsData" request carrying that value's ordinal. The
 * reply comes back through setData, which hands the list to that category's UpgradesPageFragment,
 * taken from the adapter's r array. Tab clicks only move the pager, and swiping is disabled, so
 * every page change, and so every request, goes through the pager callback.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.upgrades;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.p_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "bloggersBattleImprovements")
public class UpgradesMainPagerFragment extends p_2 {

    private binder.ViewBinder binding;
    private final com.google.android.material.tabs.c_2.b_2 tabStrategy = createTabStrategy();
    private final ViewPager2.OnPageChangeCallback onPageChangeListener = createPageChangeListener();

    @BindView(R.id.botb_upgrades_viewpager)
    private ViewPager2 viewPager;
    @BindView(R.id.botb_upgrades_tab_layout)
    private TabLayout tabLayout;

    private ql.h_2 pagerAdapter;

    public UpgradesMainPagerFragment() {
        super(R.layout.grand_botb_upgrades_main_pager_fragment);
    }

    private ViewPager2.OnPageChangeCallback createPageChangeListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A position at or beyond the number of rl.k_2 values falls back to rl.k_2.h. For
                // example, a position equal to values().length gives h.
                rl.k_2 type = position >= rl.k_2.values().length ? rl.k_2.h : rl.k_2.values()[position];
                RpcMessage r = new RpcMessage("bloggersBattle_getImprovementsData");
                r.putInt(type.ordinal());
                NvEventQueueActivity.sendRPC(r);
            }
        };
    }

    private com.google.android.material.tabs.c_2.b_2 createTabStrategy() {
        return (tab, position) -> {
            final rl.k_2 type = (position >= rl.k_2.values().length) ? rl.k_2.h : rl.k_2.values()[position];
            // The layout comes from the type's c field. It is inflated with a null parent, so no
            // layout params from a parent are applied.
            View view = LayoutInflater.from(getContext()).inflate(type.c, null);

            final TextView titleView = view.findViewById(R.id.upgrades_tab_title);
            titleView.setText(getString(type.b));

            tab.setCustomView(view);
        };
    }

    @ClickHandler(value = {R.id.upgrades_tab_social, R.id.upgrades_tab_special, R.id.upgrades_tab_integrations}, anim = R.anim.click_anim_with_button_alpha_with_scale, cooldown = 1000)
    private void onTabClick(View view) {
        // An id that matches no case leaves h, so the pager moves to h's ordinal.
        rl.k_2 type = rl.k_2.h;
        switch (view.getId()) {
            case R.id.upgrades_tab_integrations: type = rl.k_2.INTEGRATIONS; break;
            case R.id.upgrades_tab_social: type = rl.k_2.SOCIAL; break;
            case R.id.upgrades_tab_special: type = rl.k_2.SPECIAL; break;
        }

        // Moving the pager fires onPageChangeListener, which then sends the request for the new
        // page.
        viewPager.setCurrentItem(type.ordinal());
    }

    @Subscribe
    private void setData(int category, List<rl.j_2> list) {
        final rl.k_2 type = (category >= rl.k_2.values().length) ? rl.k_2.h : rl.k_2.values()[category];
        // Out-of-range categories are dropped. Any category at or beyond values().length maps to
        // h, and h's ordinal is always below that length, so the two can't match.
        if (category == type.ordinal()) {
            final SparseArray<UpgradesPageFragment> fragments = pagerAdapter.r;
            UpgradesPageFragment fragment = null;
            if (category < fragments.size())
                fragment = fragments.get(category, null);
            // A page whose fragment isn't in the adapter's array yet gets nothing, and its data
            // waits for the next request.
            if (fragment != null)
                fragment.setData(list);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Binding is null if the view was never created.
        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        final binder.ViewBinder binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        pagerAdapter = new ql.h_2(requireActivity());
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, the page only changes through onTabClick or the tab layout.
        viewPager.setUserInputEnabled(false);
        // Keeps up to two pages on each side of the current page alive, so their fragments can
        // still receive setData while off screen.
        viewPager.setOffscreenPageLimit(2);
        // Registered before the mediator is attached, so the first page selection already sends a
        // request.
        viewPager.registerOnPageChangeCallback(onPageChangeListener);
        tabLayout.setClickable(false);

        // Attach the tab layout mediator to the pager
        final com.google.android.material.tabs.c_2 mediator = new com.google.android.material.tabs.c_2(tabLayout, viewPager, tabStrategy);
        if (mediator.e)
            throw new IllegalStateException("TabLayoutMediator is already attached");
        // The adapter must be set first, which is why this runs after setAdapter. A second attach
        // or a missing adapter throws.
        mediator.d = viewPager.getAdapter();
        if (mediator.d == null)
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        mediator.e = true;
        // Registers objects built from the other widget with the pager and with the tab layout, so
        // each side hears about the other's changes.
        viewPager.registerOnPageChangeCallback(new com.google.android.material.tabs.c_2.c_3(tabLayout));
        tabLayout.addOnTabSelectedListener(new com.google.android.material.tabs.c_2.d_2(viewPager));
        // Adapter data changes are forwarded to the mediator through this observer.
        mediator.d.registerAdapterDataObserver(mediator.new a_2());
        mediator.a();
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0, true, true);
    }

}
