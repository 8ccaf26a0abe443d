/*
 * Runs a two-party trade screen: the player's inventory, the player's own offer and the partner's
 * offer each sit in a slot-keyed map shown by a TradeItemAdapter in its own RecyclerView.
 * Native-side bridge methods open and close the session, fill the inventory (addItem, then
 * complete), and report the partner's items, price and ready state. Taps move items between the
 * inventory and the offer through addItemToTrade and removeItemFromTrade. Each change is sent as a
 * "trade" RPC, and the player's ready flag is cleared first. open must run before any other
 * method, because it inflates and binds the views they all write to.
 */
package com.telvinia.cr.trade.items;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TradeItemAdapter;

import inventory.TradeAdapterType;
import inventory.TradeItem;

import com.telvinia.cr.trade.items.views.GrandTradeItemProtectedView;
import com.telvinia.cr.trade.items.views.GrandTradeItemSplitView;
import com.telvinia.cr.trade.views.GrandTradeEndTimerView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import coins.CoinsFormatter;
import toast.ToastHelper;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import registry.ScreenRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

/**
 * The constructor stores the newest instance in a static field and registers it with EventBus and
 * ScreenRegistry, so bridge calls reach whichever instance was created last.
 */
@RpcNamespace(namespace = "trade")
public class GrandTrade implements Screen, Closeable {
    /**
     * Every BindView2 field stays null until ViewBinder.bind fills it in init.
     */
    @BindView(R.id.trade_his_recycler)
    private RecyclerView hisRecycler;
    @BindView(R.id.trade_his_nick)
    private AppCompatTextView hisNickView;
    @BindView(R.id.trade_his_slots)
    private AppCompatTextView hisSlotsView;
    @BindView(R.id.trade_his_money)
    private AppCompatTextView hisMoneyView;
    @BindView(R.id.trade_his_ready)
    private AppCompatTextView hisReadyView;
    @BindView(R.id.trade_his_not_ready)
    private AppCompatTextView hisNotReadyView;
    @BindView(R.id.trade_you_recycler)
    private RecyclerView youRecycler;
    /**
     * The player's own price is read from here only when the keyboard's Done action fires.
     */
    @BindView(R.id.trade_you_money)
    private AppCompatEditText moneyInputView;
    @BindView(R.id.trade_you_slots)
    private AppCompatTextView youSlotsView;
    @BindView(R.id.trade_you_ready)
    private AppCompatTextView youReadyView;
    @BindView(R.id.trade_you_not_ready)
    private AppCompatTextView youNotReadyView;
    @BindView(R.id.trade_ready_btn)
    private AppCompatTextView readyBtn;
    @BindView(R.id.trade_inventory_slots)
    private AppCompatTextView inventorySlotsView;
    @BindView(R.id.trade_inventory_recycler)
    private RecyclerView inventoryRecycler;
    private ViewBinder binding;
    private final int maxInventorySlots = 75;
    /**
     * This caps the player's offer at positions 0 to 13; findFirstFreeSlot never hands out a key
     * outside that range.
     */
    private final int maxTradeSlots = 14;
    /**
     * Keyed by each item's inventory slot index, as sent through addItem; a repeated index
     * overwrites the earlier item.
     */
    private final Map<Integer, TradeItem> inventoryItems = new HashMap<>();
    /**
     * Keyed by the clientUniqueId from itemAddedToTrade, so the same id sent again replaces its
     * entry instead of adding one.
     */
    private final Map<Integer, TradeItem> tradeHisItems = new HashMap<>();
    /**
     * Keyed by offer position (0 to 13), not by inventory slot; each value's getSlotIndex still
     * points back to the inventory slot it came from.
     */
    private final Map<Integer, TradeItem> tradeMyItems = new HashMap<>();
    private TradeItemAdapter inventoryAdapter;
    private TradeItemAdapter tradeHisAdapter;
    private TradeItemAdapter tradeMyAdapter;
    private static GrandTrade instance;
    private View rootView;
    private String nickName = "";
    /**
     * -1 means no price has been committed this session; onReadyClick skips its range check in
     * that state.
     */
    private int money = -1;
    private boolean isIReady = false;

    private GrandTradeEndTimerView tradeEndTimerView;

    public GrandTrade() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.add(this);
    }

    public static GrandTrade getInstance() {
        return instance;
    }

    // Consumes every touch on the root view
    private static boolean isTouchConsumed(View view, MotionEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trade;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // rootView is stored first because getView and onDestroy both depend on it.
        rootView = view;
        view.setOnTouchListener(GrandTrade::isTouchConsumed);
        // The price is reset on every open, so a price left from an earlier session cannot block
        // the Ready button.
        money = -1;
        isIReady = false;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        // The binder is kept so onDestroy can unbind the views.
        binding = viewBinder;

        // Tapping an inventory cell passes its slot index to addItemToTrade.
        inventoryAdapter = new TradeItemAdapter(
                maxInventorySlots,
                inventoryItems,
                this::addItemToTrade,
                TradeAdapterType.INVENTORY
        );

        // Tapping an item in the player's offer passes its id to removeItemFromTrade.
        tradeMyAdapter = new TradeItemAdapter(
                maxTradeSlots,
                tradeMyItems,
                this::removeItemFromTrade,
                TradeAdapterType.YOUR_TRADE
        );

        // The partner's offer changes only through itemAddedToTrade and itemFromTradeRemoved, so
        // this adapter gets no click callback.
        tradeHisAdapter = new TradeItemAdapter(
                maxTradeSlots,
                tradeHisItems,
                null,
                TradeAdapterType.HIS_TRADE
        );

        inventoryRecycler.setAdapter(inventoryAdapter);
        youRecycler.setAdapter(tradeMyAdapter);
        hisRecycler.setAdapter(tradeHisAdapter);

        // open stores nickName before calling init, so the partner's name is ready here.
        hisNickView.setText(nickName);

        moneyInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Get the money input and format it
                String moneyInput = moneyInputView.getText().toString();
                // For example, "1 000 000" becomes "1000000".
                moneyInput = moneyInput.replaceAll("[^0-9]", ""); // Remove any non-digit characters

                // Parse the value and call setMoney
                int money;
                try {
                    // An empty field parses as 0, which setMoney then rejects as below the
                    // minimum. A number too long for an int, such as "99999999999", goes to the
                    // catch block.
                    money = Integer.parseInt(moneyInput.isEmpty() ? "0" : moneyInput);
                } catch (NumberFormatException e) {
                    // Too many digits for an int: treat as above the maximum price
                    money = Integer.MAX_VALUE;
                }
                // setMoney stores the value even when it rejects it.
                setMoney(money);

                return true; // Event consumed
            }
            return false;
        });

        ViewUtils.show(rootView);
    }

    private void openTestTrade() {
        open("Test_Test");
    }

    //region Event
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.trade_ready_btn)
    private void onReadyClick(View view) {
        // The price range is only enforced once a price has been entered. Example: after 999 is
        // committed, a Ready tap shows the minimum-price toast and the ready state stays as it
        // was.
        if (money != -1) {
            if (money < 1000) {
                ToastHelper.show(R.string.trade_min_price);
                return;
            }

            if (money > 50000000) {
                ToastHelper.show(R.string.trade_max_price);
                return;
            }
        }

        // Each accepted tap flips the flag, and setReady sends the new state to the server.
        setReady(!isIReady);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.trade_close)
    private void onCloseClick(View view) {
        // The exit RPC is sent before teardown so the server learns the player left.
        NvEventQueueActivity.sendRPC(new RpcMessage("trade", "exit"));
        close();
    }
    //endregion

    //region Methods - Net
    private void setMoney(int money) {
        // The value is stored before it is checked. An out-of-range price such as 500 sends no
        // RPC, but the next Ready tap will still refuse it.
        this.money = money;

        if (money < 1000) {
            ToastHelper.show(R.string.trade_min_price);
            return;
        }

        if (money > 50000000) {
            ToastHelper.show(R.string.trade_max_price);
            return;
        }

        // The only payload is the price as an int.
        RpcMessage rpcMessage = new RpcMessage("trade", "setMoney");
        rpcMessage.addInt(money);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    private void setReady(boolean isReady) {
        // The local flag and views change right away, without waiting for readySeted to confirm.
        isIReady = isReady;
        updateReady();

        RpcMessage rpcMessage = new RpcMessage("trade", "setReady");
        rpcMessage.addBoolean(isReady);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @Subscribe
    public void open(String nickName) {
        this.nickName = nickName;
        // Every call inflates and binds a fresh layout.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void showTradeEnding(int readyCounter) {
        // Only one end timer may exist, so any earlier one is closed first. The callback given to
        // the new timer closes the whole screen.
        if (tradeEndTimerView != null) {
            tradeEndTimerView.close();
            tradeEndTimerView = null;
        }
        tradeEndTimerView = new GrandTradeEndTimerView(readyCounter,
                R.layout.grand_trade_end_timer, () -> {
            close();
        });
    }

    @Subscribe
    public void addItem(TradeItem item) {
        // This does not refresh the views; complete updates the counter and the adapter once the
        // batch is in.
        inventoryItems.put(item.getSlotIndex(), item);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    private void complete() {
        // The counter shows how many inventory entries exist, not the sum of their stack counts.
        inventorySlotsView.setText(String.valueOf(inventoryItems.size()));
        inventoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void itemAddedToTrade(int clientUniqueId, int count, int maxCount, String imageName) {
        tradeHisItems.put(clientUniqueId, new TradeItem(
                clientUniqueId,
                count,
                maxCount,
                imageName
        ));
        hisSlotsView.setText(String.valueOf(tradeHisItems.size()));
        tradeHisAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void itemFromTradeRemoved(int clientUniqueId) {
        tradeHisItems.remove(clientUniqueId);
        hisSlotsView.setText(String.valueOf(tradeHisItems.size()));
        tradeHisAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void moneySeted(int money) {
        // Only the partner's price is shown here; the player's own field, moneyInputView, is left
        // alone.
        CoinsFormatter.setFormatted(money, new StringBuilder(), " ", R.string.currency_0, hisMoneyView);
    }

    @Subscribe
    public void readySeted(boolean isUs, boolean isReady) {
        // When the server reports the player's own state, only the flag and views change. No RPC
        // is sent back, unlike setReady.
        if (isUs) {
            isIReady = isReady;
            updateReady();
        } else {
            hisReadyView.setVisibility(isReady ? View.VISIBLE : View.GONE);
            hisNotReadyView.setVisibility(!isReady ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    @Override
    public void close() {
        // close and onDestroy run the same teardown.
        onDestroy();
    }
    //endregion

    //region Methods - Calls
    @SuppressLint("NotifyDataSetChanged")
    public void addItemToTrade(int slotIndex) {
        // A full offer returns right away, which also skips the selection reset at the end of this
        // method.
        if (tradeMyItems.size() == maxTradeSlots) {
            return;
        }

        // An unknown slot index falls through to the selection reset and does nothing else.
        if (inventoryItems.containsKey(slotIndex)) {
            TradeItem item = inventoryItems.get(slotIndex);

            if (item != null) {
                // Protected items are never offered; the dialog shows their name and count
                // instead.
                if (item.isProtected()) {
                    new GrandTradeItemProtectedView(item.getName(), item.getCount());
                    return;
                }

                // Because of the size check above, this returns -1 only if the map somehow holds
                // all 14 positions.
                int myEmptySlot = findFirstFreeSlot();

                if (myEmptySlot == -1) {
                    return;
                }

                // Any change to the offer clears the player's ready state, so the partner never
                // confirms against an older offer.
                if (isIReady) {
                    setReady(false);
                }

                if (item.getCount() == 1) {
                    // A single item moves whole. The RPC carries the inventory slot index, an
                    // amount of 1 and the max count.
                    RpcMessage rpcMessage = new RpcMessage("trade", "addItemToTrade");
                    rpcMessage.addInt(item.getSlotIndex());
                    rpcMessage.addInt(1);
                    rpcMessage.addInt(item.getMaxCount());
                    NvEventQueueActivity.sendRPC(rpcMessage);

                    tradeMyItems.put(myEmptySlot, item);
                    inventoryItems.remove(slotIndex);
                    inventoryAdapter.notifyDataSetChanged();
                    tradeMyAdapter.notifyDataSetChanged();
                    inventorySlotsView.setText(String.valueOf(inventoryItems.size()));
                    youSlotsView.setText(String.valueOf(tradeMyItems.size()));
                } else {
                    // For stacks, the split dialog asks for an amount. The callback uses the offer
                    // position chosen when the dialog opened.
                    new GrandTradeItemSplitView(item.getName(), item.getCount(), amount -> {
                        RpcMessage rpcMessage = new RpcMessage("trade", "addItemToTrade");
                        rpcMessage.addInt(item.getSlotIndex());
                        rpcMessage.addInt(amount);
                        rpcMessage.addInt(item.getMaxCount());
                        NvEventQueueActivity.sendRPC(rpcMessage);

                        // Partial split: with a count of 10 and an amount of 4, a new item of 4
                        // goes into the offer with the same slot index, and the inventory stack
                        // drops to 6. Offering the full amount moves the original object instead.
                        if (amount < item.getCount()) {
                            TradeItem newItem = new TradeItem(item.getSlotIndex(),
                                    item.getName(), amount, item.getMaxCount(),
                                    item.getImageName(), item.isProtected());

                            tradeMyItems.put(myEmptySlot, newItem);

                            int cc = item.getCount() - amount;
                            item.setCount(cc);
                        } else {
                            tradeMyItems.put(myEmptySlot, item);
                            inventoryItems.remove(slotIndex);
                        }

                        inventoryAdapter.notifyDataSetChanged();
                        tradeMyAdapter.notifyDataSetChanged();
                        inventorySlotsView.setText(String.valueOf(inventoryItems.size()));
                        youSlotsView.setText(String.valueOf(tradeMyItems.size()));
                    });
                }
            }
        }

        // Clears the inventory highlight after every attempt that reaches this point.
        inventoryAdapter.selectedPosition = -1;
        inventoryAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItemFromTrade(int clientUniqueId) {
        // The map is keyed by offer position, so the search compares the argument with each
        // offered item's inventory slot index and takes the first match.
        Optional<Map.Entry<Integer, TradeItem>> optionalEntry = tradeMyItems.entrySet().stream()
                .filter(entry -> entry.getValue().getSlotIndex() == clientUniqueId)
                .findFirst();

        optionalEntry.ifPresent(this::removeEntryFromTrade);

        inventoryAdapter.selectedPosition = -1;
        inventoryAdapter.notifyDataSetChanged();
    }

    public void cancelTrade() {
        // This only sends the RPC, which has no payload; no local state changes.
        RpcMessage rpcMessage = new RpcMessage("trade", "canselTrade");
        NvEventQueueActivity.sendRPC(rpcMessage);
    }
    //endregion

    //region Methods - Helper
    private void updateReady() {
        // Exactly one of the two labels is visible. The button's text, text colour and background
        // tint switch together with the flag.
        youReadyView.setVisibility(isIReady ? View.VISIBLE : View.GONE);
        youNotReadyView.setVisibility(!isIReady ? View.VISIBLE : View.GONE);
        readyBtn.setText(isIReady ? R.string.trade_not_ready : R.string.trade_ready_0);

        readyBtn.setTextColor(isIReady ? 0xFFFF6666 : 0xFF7FFF3E);

        readyBtn.setBackgroundTintList(isIReady ? ColorStateList.valueOf(0x40FF6666) : ColorStateList.valueOf(0x4099FF66));
    }

    private void removeEntryFromTrade(Map.Entry<Integer, TradeItem> entry) {
        if (isIReady) {
            setReady(false);
        }

        RpcMessage rpcMessage = new RpcMessage("trade", "removeItemFromTrade");
        // Removal sends the offer position (the map key), whereas addItemToTrade sent the
        // inventory slot index.
        rpcMessage.addInt(entry.getKey());
        NvEventQueueActivity.sendRPC(rpcMessage);

        // After a partial split, the inventory slot still holds the remainder, so the counts are
        // merged: 6 + 4 gives back 10. Otherwise the offered object goes back into its original
        // slot.
        if (inventoryItems.containsKey(entry.getValue().getSlotIndex())) {
            TradeItem item = inventoryItems.get(entry.getValue().getSlotIndex());

            if (item != null) {
                int ccc = item.getCount();
                item.setCount(ccc + entry.getValue().getCount());
            }
        } else {
            inventoryItems.put(entry.getValue().getSlotIndex(), entry.getValue());
        }

        // The entry is removed only after its value has been read above.
        tradeMyItems.remove(entry.getKey());
        inventoryAdapter.notifyDataSetChanged();
        tradeMyAdapter.notifyDataSetChanged();
        inventorySlotsView.setText(String.valueOf(inventoryItems.size()));
        youSlotsView.setText(String.valueOf(tradeMyItems.size()));
    }

    private int findFirstFreeSlot() {
        // Returns the lowest free position, so gaps left by removals fill first. Example: with
        // keys {0, 1, 3}, it returns 2.
        for (int i = 0; i < maxTradeSlots; i++) {
            if (!tradeMyItems.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }

    public int getMaxInventorySlots() {
        return maxInventorySlots;
    }

    public int getMaxTradeSlots() {
        return maxTradeSlots;
    }
    //endregion

    //region OnDestroy
    @Override
    public void onDestroy() {
        // binding is still null if init never ran.
        if (binding != null) {
            binding.unbind();
        }

        // The end timer is closed so that no timer view outlives the screen.
        if (tradeEndTimerView != null) {
            tradeEndTimerView.close();
            tradeEndTimerView = null;
        }

        // Clearing the maps makes the next open start empty. The static instance and its EventBus
        // registration stay in place.
        inventoryItems.clear();
        tradeMyItems.clear();
        tradeHisItems.clear();

        // The root view is removed last, after everything that still uses it.
        ViewUtils.remove(rootView);
    }
    //endregion
}
