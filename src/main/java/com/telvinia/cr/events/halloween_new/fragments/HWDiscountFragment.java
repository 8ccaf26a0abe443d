/*
 * Shows the event's promotions in a horizontal list. The list is filled by setData, a bridge
 * method in the halloweenPromotions namespace, and the fragment registers with RpcBridge once its
 * view exists. Tapping an item goes through handleItemClick to clickItem. For promotion ids 3 and
 * 4 that opens a confirmation screen; other ids are reported straight away.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.cr.events.halloween_new.features.discount.GrandHalloweenBuyPromoType3Confirmation;
import com.telvinia.cr.events.halloween_new.features.discount.GrandHalloweenBuyPromoType4Confirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import inject.BindView;

import java.util.List;
import java.util.stream.Collectors;

import decorations.SpaceItemDecoration;

import ln.DiscountFilter;

import ui.ViewUtils;

import nm.DiscountAdapter;

import om.Discount;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "halloweenPromotions")
public class HWDiscountFragment extends Fragment {

    //region VARIABLES
    private DiscountAdapter adapter;
    private ViewBinder binding;

    @BindView(R.id.recycler)
    private RecyclerView recyclerView;
    //endregion

    public HWDiscountFragment() {
        super(R.layout.grand_halloween_discount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The analytics event is sent every time the view is created, before Fragment inflates the
        // layout given to the constructor.
        Analytics.send("halloween_getPromotionsData");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //region LIFE CYCLE
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData depends on adapter, which is only created further down in this method; before
        // that, adapter is null.
        EventBus.getInstance().register(this);

        // View Binder
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        // RECYCLER
        adapter = new DiscountAdapter(discount -> handleItemClick(this, discount));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), RecyclerView.HORIZONTAL, false));
        // The list scrolls horizontally, keeps a fixed size and spaces its items by the _5sdp
        // dimension.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimen(R.dimen._5sdp), true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Releases the view bindings made in onViewCreated.
        if (binding != null) binding.unbind();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    //endregion

    @Subscribe
    private void setData(List<Discount> discounts) {
        // Only discounts accepted by DiscountFilter are kept. The adapter's list is then replaced
        // wholesale and fully redrawn, so an empty result clears the list.
        discounts = discounts.stream()
                .filter(new DiscountFilter())
                .collect(Collectors.toList());

        adapter.items.clear();
        adapter.items.addAll(discounts);
        adapter.notifyDataSetChanged();
    }

    public static void handleItemClick(HWDiscountFragment fragment, Discount discount) {
        fragment.clickItem(discount);
    }

    private void clickItem(Discount discount) {
        int id = discount.getId();
        // For ids 3 and 4, the a_2.h call with the id is handed to the confirmation screen as a
        // callback instead of being made here. Every other id makes the call at once.
        if (id == 3) {
            new GrandHalloweenBuyPromoType3Confirmation(discount, () -> {
                android.support.v4.media.session.EventScreenHelper.sendInt(id, "halloween_clickPromoBtn");
            });
            return;
        }
        if (id == 4) {
            new GrandHalloweenBuyPromoType4Confirmation(discount, () -> {
                android.support.v4.media.session.EventScreenHelper.sendInt(id, "halloween_clickPromoBtn");
            });
            return;
        }

        android.support.v4.media.session.EventScreenHelper.sendInt(id, "halloween_clickPromoBtn");
    }

}
