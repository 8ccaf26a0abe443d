/*
 * Drives the New Year shop screen: four slot views, a free-refresh count and the paid refresh
 * price. The slot wrappers are built once the views are bound, and only after that does the
 * fragment subscribe to the bus. Each setData call sorts the items by id and fills the slots by
 * position. Slots left over become closed; with exactly three items, the last one can be unlocked.
 * Buying and unlocking go through confirmation dialogs, and BetSender sends the request only from
 * those dialogs' callbacks.
 */
package com.telvinia.cr.events.newyear.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import cn.RpcMessage;

import analytics.Analytics;
import com.telvinia.cr.events.newyear.views.GrandNewYearShopBuy;
import com.telvinia.cr.events.newyear.views.GrandNewYearShopSlotView;
import com.telvinia.cr.events.newyear.views.GrandNewYearShopUnlockSlot;
import com.telvinia.cr.events.newyear.views.GrandNewYearShopUpdate;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "newyearShop")
public class NewYearShopFragment extends Fragment {
    @BindView({R.id.ny_shop_entry_1, R.id.ny_shop_entry_2, R.id.ny_shop_entry_3, R.id.ny_shop_entry_4})
    private List<View> slotViews;
    @BindView(R.id.free_count)
    private AppCompatTextView freeCountView;
    @BindView(R.id.price_text)
    private AppCompatTextView priceView;
    /**
     * One wrapper per bound slot view, in the order of the id list. setData pairs them with the
     * sorted items by position.
     */
    private final List<GrandNewYearShopSlotView> slotDataViews = new ArrayList<>();
    /**
     * Refresh cost from the last setData. It is 0 until then, and the paid refresh dialog reads
     * it.
     */
    private int prizeRefreshCost;
    private ViewBinder binding;

    public NewYearShopFragment() {
        super(R.layout.grand_new_year_shop_fragment);
        // Sample shop item lists for local testing; built but never dispatched.
        Arrays.asList(
                new RpcMessage(0, "Аксессуар:\naccs_15947", "accs_15947", 32, 2),
                new RpcMessage(1, "Машина:\nveh_3288", "veh_3288", 12, 1),
                new RpcMessage(2, "Аксессуар:\naccs_15961", "accs_15961", 42, 3)
        );
        Arrays.asList(
                new RpcMessage(0, "Аксессуар:\naccs_15947", "accs_15947", 32, 2),
                new RpcMessage(1, "Машина:\nveh_3288", "veh_3288", 12, 1),
                new RpcMessage(2, "Аксессуар:\naccs_15961", "accs_15961", 42, 3),
                new RpcMessage(3, "Машина:\nveh_3266", "veh_3266", 2, 0)
        );
        Arrays.asList(
                new RpcMessage(3, "Аксессуар:\naccs_15947", "accs_15947", 32, 2),
                new RpcMessage(2, "Машина:\nveh_3288", "veh_3288", 12, 1),
                new RpcMessage(1, "Аксессуар:\naccs_15961", "accs_15961", 42, 3),
                new RpcMessage(0, "Машина:\nveh_3266", "veh_3266", 2, 0)
        );
        Arrays.asList(
                new RpcMessage(2, "Аксессуар:\naccs_15947", "accs_15947", 32, 2),
                new RpcMessage(0, "Машина:\nveh_3288", "veh_3288", 12, 1),
                new RpcMessage(1, "Аксессуар:\naccs_15961", "accs_15961", 42, 3),
                new RpcMessage(3, "Машина:\nveh_3266", "veh_3266", 2, 0)
        );
    }


    private static void buyShopItem(RpcMessage item, int index) {
        // The buy request is sent only from the dialog callback. It sends the index the slot
        // listener reports, not the item's id.
        new GrandNewYearShopBuy(item.itemName, item.itemTexture, item.itemRarity, item.itemCost,
                                () -> BetSender.send(index, "newyear_buyShopItem"));
    }

    private static void refreshFreeShop() {
        // Both refresh helpers only track their named analytics event.
        Analytics.track("newyear_refreshShopItemsFree");
    }

    private static void refreshPaidShop() {
        Analytics.track("newyear_refreshShopItemsPaid");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        for (View slotView : slotViews) {
            // The wrappers must exist before registering, because setData walks slotDataViews.
            slotDataViews.add(new GrandNewYearShopSlotView(slotView));
        }
        // The fragment registers once the slot views are bound.
        EventBus.getInstance().register(this);
        Analytics.track("newyear_getShopData");
    }

    @ClickHandler(value = R.id.ny_shop_refresh_prize_free, anim = R.anim.arena_button_click, cooldown = 1000)
    private void onFreeUpdatePrizeBtnClick(View ignored) {
        new GrandNewYearShopUpdate(0, 0,
                                   NewYearShopFragment::noopFreeRefresh, NewYearShopFragment::refreshFreeShop);
    }

    @ClickHandler(value = R.id.ny_shop_refresh_prize_paid, anim = R.anim.arena_button_click, cooldown = 1000)
    private void onUpdatePrizeBtnClick(View ignored) {
        // Same as the free refresh, except it passes the stored refresh cost and tracks the paid
        // event.
        new GrandNewYearShopUpdate(0, prizeRefreshCost,
                                   NewYearShopFragment::noopPaidRefresh, NewYearShopFragment::refreshPaidShop);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes first, before the wrappers are destroyed, so setData cannot run
        // against views that are being torn down.
        EventBus.getInstance().unregister(this);
        for (GrandNewYearShopSlotView slotView : slotDataViews) {
            slotView.destroy();
        }
        // Cleared so a recreated view starts with new wrappers instead of adding to the old ones.
        slotDataViews.clear();
        if (binding != null) {
            binding.unbind();
        }
    }

    private static boolean isShopFull(List<RpcMessage> items) {
        // Exactly three items is the one case that makes the last slot unlockable.
        return items.size() == 3;
    }

    private static int itemId(RpcMessage e) {
        return e.itemId;
    }

    private static void noopSlotAction(int ignored) {
    }

    private static void noopFreeRefresh() {
    }

    private static void noopPaidRefresh() {
    }

    @Subscribe
    private void setData(int slotsNumber, int refreshPrice, int freeRefresh, List<RpcMessage> shopItems) {
        this.prizeRefreshCost = refreshPrice;
        // No null checks here; the method relies on the subscription being active only between
        // onViewCreated and onDestroyView.
        this.priceView.setText(NumberFormatter.format(refreshPrice));
        this.freeCountView.setText(String.valueOf(freeRefresh));

        // Sorts the caller's list in place by itemId, so slot i shows the item with the i-th
        // smallest id. For example, ids 2, 0, 1, 3 end up in slots as 0, 1, 2, 3.
        shopItems.sort(Comparator.comparingInt(NewYearShopFragment::itemId));

        for (int i = 0; i < this.slotDataViews.size(); i++) {
            GrandNewYearShopSlotView slotView = this.slotDataViews.get(i);
            if (i < shopItems.size()) {
                final RpcMessage shopItem = shopItems.get(i);
                slotView.setFromModel(shopItem);
                slotView.setSlotActionListener(index -> buyShopItem(shopItem, index));
            } else {
                // With three items and four slots, slot 3 becomes a closed slot with id 3. Its
                // action opens the unlock dialog, and confirming sends the slot id under the buy
                // event. Any other empty slot is closed under its own index with a no-op action;
                // for example, two items leave slots 2 and 3 inert.
                if (isShopFull(shopItems) && i == slotDataViews.size() - 1) {
                    slotView.setItemId(3);
                    slotView.setSlotClosed(true);
                    // slotsNumber is what both closed-slot cases pass as the slot price.
                    slotView.setSlotPrice(slotsNumber);
                    slotView.setSlotActionListener(slotId -> new GrandNewYearShopUnlockSlot(slotsNumber, () -> BetSender.send(slotId, "newyear_buyShopItem")));
                } else {
                    slotView.setItemId(i);
                    slotView.setSlotClosed(true);
                    slotView.setSlotPrice(slotsNumber);
                    slotView.setSlotActionListener(NewYearShopFragment::noopSlotAction);
                }
            }
        }
    }
}
