/*
 * Runs the duchess shop screen. onViewCreated clears the item list, registers under the
 * duchessShop namespace and sends duchess_getShopData. The reply is expected to call addShopItem
 * once per item, then complete. complete puts the first item in the large featured slot and the
 * rest in the recycler list, then sizes the list's width. Tapping either the featured slot or a
 * list entry opens a GrandDuchessBuyConfirmation, and confirming it sends duchess_buyItem with the
 * item id.
 */
package com.telvinia.cr.events.duchess.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import inject.BindView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.events.duchess.views.GrandDuchessBuyConfirmation;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import shop.ShopItem;

import shoplist.ItemAdapter;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "duchessShop")
public class GrandDuchessShop extends Fragment {
    /**
     * Holds the full item list in the order the server sent it. Index 0 is always the featured
     * item.
     */
    private final List<ShopItem> items = new ArrayList<>();
    @BindView(R.id.duchess_shop_recycler)
    private RecyclerViewWithoutSwipe recyclerView;
    @BindView(R.id.duchess_shop_big_slot)
    private ConstraintLayout bigSlot;
    private ViewBinder binding;
    private ItemAdapter adapter;

    public GrandDuchessShop() {
        super(R.layout.grand_duchess_shop_fragment);
    }

    @Subscribe
    private void addShopItem(final ShopItem item) {
        items.add(item);
    }

    /**
     * The icon only changes how the dialog looks. Both paths use the same BuyCallback message
     * name.
     */
    private void buyConfirmation(ShopItem item, int icon) {
        new GrandDuchessBuyConfirmation(item, icon, new BuyCallback(item, "duchess_buyItem"));
    }

    @Subscribe
    private void complete() {
        // Without this guard, subList(1, 0) on an empty list would throw.
        if (items.isEmpty()) return;

        // The first item goes to the big slot, the rest to the list.
        adapter.items = new ArrayList<>(items.subList(1, items.size()));
        adapter.notifyDataSetChanged();

        final AppCompatImageView imageView = bigSlot.findViewById(R.id.duchess_item_icon);
        final AppCompatImageView view = bigSlot.findViewById(R.id.duchess_item_vault);
        view.setImageResource(R.drawable.ic_gc);

        final AutoResizeTextView title = bigSlot.findViewById(R.id.duchess_item_name);
        title.setText(items.get(0).getTitle());

        final AppCompatTextView count = bigSlot.findViewById(R.id.duchess_item_bells);
        count.setText(NumberFormatter.format(items.get(0).getPrice()));

        ImageLoader.load(imageView, items.get(0).getTextureName());

        // The width is slot width times half the item count, rounded up, and the count includes
        // the featured item. For example, 7 items give ceil(3.5) = 4, so the width is 4 slot
        // widths.
        final int slotWidth = ViewUtils.getDimen(R.dimen._100sdp);
        final int rows = (int) Math.ceil(items.size() / 2.0);
        final int width = slotWidth * rows;
        recyclerView.getLayoutParams().width = width;
        recyclerView.requestLayout();
    }

    private void openConfirmationById(int id) {
        items.stream()
                .filter(item -> item.getId() == id)
                .findFirst()
                .ifPresent(this::openConfirmation);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items.clear();
        EventBus.getInstance().register(this);

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = viewBinder;

        // The adapter starts with the (empty) items list. complete later gives it its own sublist
        // copy.
        adapter = new ItemAdapter(items, R.drawable.ic_duchess, this::openConfirmation);
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("duchess_getShopData"));
    }

    private void openConfirmation(ShopItem item) {
        buyConfirmation(item, R.drawable.ic_duchess);
    }

    /**
     * The featured slot uses the ic_gc icon in its dialog, while list entries use ic_duchess
     * through openConfirmation.
     */
    @ClickHandler(value = R.id.duchess_shop_big_slot, anim = 2130771986, cooldown = 1000)
    private void onBigSlotClick(View v) {
        // The server may not have sent any items yet, and items.get(0) would throw on an empty
        // list.
        if (items.isEmpty()) {
            return;
        }
        buyConfirmation(items.get(0), R.drawable.ic_gc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
