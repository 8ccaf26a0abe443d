/*
 * Runs a two-party estate trade screen: it keeps the local player's inventory, offered items,
 * money and ready flag, and reports each change to the native side as an RPC message in the
 * "estateTrade" namespace, while bridge methods called from that side show the partner's money,
 * ready state and offered items. open stores the partner nick and inflates the layout, init binds
 * the views and adapters and then requests data, and addItem fills the inventory without
 * refreshing it until complete is called. Three lists back three adapters, and moving an item
 * between the inventory and the own offer list keeps it in exactly one of the two. onDestroy
 * unbinds, closes any end timer, clears all lists and detaches the root view.
 */
package com.telvinia.cr.trade.estate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import registry.ScreenRegistry;

import coins.CoinsFormatter;

import com.telvinia.cr.trade.views.GrandTradeEndTimerView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;

import adapter.ItemAdapter;

import model.ItemType;
import model.TradeItem;

@RpcNamespace(namespace = "estateTrade")
public class GrandEstateTrade implements Screen, Closeable {
    @BindView(R.id.trade_you_not_ready)
    private AppCompatTextView youNotReadyView;
    @BindView(R.id.trade_you_ready)
    private AppCompatTextView youReadyView;
    @BindView(R.id.trade_you_slots)
    private AppCompatTextView youSlotsView;
    @BindView(R.id.trade_you_money)
    private AppCompatEditText moneyInputView;
    @BindView(R.id.trade_you_recycler)
    private RecyclerView youRecycler;
    @BindView(R.id.trade_ready_btn)
    private AppCompatTextView readyBtn;

    @BindView(R.id.trade_his_nick)
    private AppCompatTextView hisNickView;
    @BindView(R.id.trade_his_not_ready)
    private AppCompatTextView hisNotReadyView;
    @BindView(R.id.trade_his_ready)
    private AppCompatTextView hisReadyView;
    @BindView(R.id.trade_his_money)
    private AppCompatTextView hisMoneyView;
    @BindView(R.id.trade_his_slots)
    private AppCompatTextView hisSlotsView;
    @BindView(R.id.trade_his_recycler)
    private RecyclerView hisRecycler;

    @BindView(R.id.trade_inventory_recycler)
    private RecyclerView inventoryRecycler;

    /**
     * Set by every constructor call, so getInstance returns the most recently created screen, or
     * null before the first one.
     */
    private static GrandEstateTrade instance;

    /**
     * Registering with RpcRegistry and EventBus is what lets the bridge methods below be reached
     * for this object.
     */
    public GrandEstateTrade() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        instance = this;
    }

    public static GrandEstateTrade getInstance() {
        return instance;
    }

    private ViewBinder binding;
    private View rootView;
    private String nickName = "";
    /**
     * -1 means no amount has been entered yet; init resets it each time the screen opens.
     */
    private int money = -1;
    /**
     * Last amount actually sent, so setMoney can skip repeats.
     */
    private int moneySended = -1;
    private ItemAdapter inventoryAdapter;
    private ItemAdapter tradeMyAdapter;
    private ItemAdapter tradeHisAdapter;
    /**
     * The local ready flag; setReady changes it and sends it, while readySeted changes it without
     * sending anything.
     */
    private boolean isIReady = false;
    private GrandTradeEndTimerView tradeEndTimerView;

    private final List<TradeItem> inventoryItems = new ArrayList<>();
    private final List<TradeItem> tradeMyItems = new ArrayList<>();
    private final List<TradeItem> tradeHisItems = new ArrayList<>();

    private void exit() {
        NvEventQueueActivity.sendRPC(new RpcMessage("estateTrade", "exit"));
    }

    private void getData() {
        NvEventQueueActivity.sendRPC(new RpcMessage("estateTrade", "getData"));
    }

    private void cancelTrade() {
        NvEventQueueActivity.sendRPC(new RpcMessage("estateTrade", "cancelTrade"));
    }

    /**
     * Tells the native side to exit, then tears the screen down locally; the guard allows one
     * click per 1000 ms.
     */
    @ClickHandler(value = R.id.event_back_area, anim = R.anim.anim_alpha, cooldown = 1000)
    private void onCloseClick(View view) {
        exit();
        close();
    }

    @ClickHandler(value = R.id.trade_ready_btn, anim = R.anim.anim_alpha, cooldown = 1000)
    private void onReadyClick(View view) {
        setReady(!isIReady);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_estate_trade;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        this.rootView = view;

        // Touching the screen commits the amount typed into the money field
        view.setOnTouchListener(this::onMoneyInputTouch);

        money = -1;
        moneySended = -1;
        isIReady = false;

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Clicking an inventory item offers it, clicking an offered item takes it back, and the
        // partner's list gets no click callback.
        inventoryAdapter = new ItemAdapter(this.inventoryItems, this::addItemToTrade);
        tradeMyAdapter = new ItemAdapter(this.tradeMyItems, this::removeItemFromTrade);
        tradeHisAdapter = new ItemAdapter(this.tradeHisItems, null);

        inventoryRecycler.setAdapter(inventoryAdapter);
        youRecycler.setAdapter(tradeMyAdapter);
        hisRecycler.setAdapter(tradeHisAdapter);

        this.hisNickView.setText(nickName);

        // On Done, non-digits are stripped, so "1 500" becomes 1500, and an empty result counts as
        // 0; a digit string beyond int range is ignored.
        moneyInputView.setOnEditorActionListener((textView, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_DONE) {
                setMoneyFromInput();

                InputMethodManager imm = (InputMethodManager) NvUtil.getInstance().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(moneyInputView.getWindowToken(), 0);

                return true;
            }
            return false;
        });

        ViewUtils.attach(rootView);

        // Data is requested only after the adapters are attached, so items arriving through
        // addItem go into lists the recyclers already show.
        getData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onMoneyInputTouch(View v, MotionEvent event) {
        // The touch is consumed in every case, even when the field or its text is missing.
        if (moneyInputView == null) return true;
        if (moneyInputView.getText() == null) return true;
        setMoneyFromInput();
        return true;
    }

    /** Sets the typed amount, its non-digits stripped; a digit string beyond int range is ignored. */
    private void setMoneyFromInput() {
        String text = moneyInputView.getText().toString().replaceAll("[^0-9]", "");
        try {
            setMoney(Integer.parseInt((text.isEmpty()) ? "0" : text));
        } catch (NumberFormatException ignored) {
        }
    }

    private void openTestTrade() {
        open("Test_Test");
    }

    @Subscribe
    public void open(String nick) {
        this.nickName = nick;
        // The nick must be stored before init, because init writes nickName into hisNickView.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (tradeEndTimerView != null) {
            tradeEndTimerView.close();
            tradeEndTimerView = null;
        }

        inventoryItems.clear();
        tradeMyItems.clear();
        tradeHisItems.clear();

        ViewUtils.detach(rootView);
    }

    @Subscribe
    public void addItem(int id, int slotId, int type, String iconPath) {
        // type indexes ItemType.values(), so 0 is the first constant and an out-of-range value
        // throws ArrayIndexOutOfBoundsException; no adapter is notified here, complete does that.
        inventoryItems.add(new TradeItem(id, slotId, ItemType.values()[type], iconPath));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addItemToTrade(int id) {
        // Any change to the offer first withdraws readiness, sending setReady(false) before the
        // item message.
        if (isIReady) setReady(false);

        inventoryItems.stream().filter(item -> item.getId() == id)
                .findFirst().ifPresent(item -> {
                    // Counts own offered items of the same type; once that count reaches the
                    // type's maxCount the item stays in the inventory and a toast shows the limit.
                    // With maxCount 1 and one such item offered, 1 >= 1 rejects the second.
                    if (tradeMyItems.stream().filter(other -> haveSameType(item, other)).count() >= item.getType().maxCount) {
                        ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.format(R.string.trade_wrong_type, item.getType().maxCount), Toast.LENGTH_SHORT).show();
                    } else {
                        tradeMyItems.add(item);
                        inventoryItems.remove(item);

                        inventoryAdapter.notifyDataSetChanged();
                        tradeMyAdapter.notifyDataSetChanged();

                        // The item message is sent only after the local lists have changed.
                        RpcMessage msg = new RpcMessage("estateTrade", "addItemToTrade");
                        msg.putInt(id);
                        NvEventQueueActivity.sendRPC(msg);
                    }
                }
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    private void removeItemFromTrade(int id) {
        tradeMyItems.stream().filter(item -> isMyItemWithId(id, item)).findFirst().ifPresent(item -> {
            // Unlike addItemToTrade, readiness is withdrawn only when the id is found among the
            // offered items.
            if (isIReady) setReady(false);

            inventoryItems.add(item);
            tradeMyItems.remove(item);

            inventoryAdapter.notifyDataSetChanged();
            tradeMyAdapter.notifyDataSetChanged();

            RpcMessage msg = new RpcMessage("estateTrade", "removeItemFromTrade");
            msg.putInt(id);
            NvEventQueueActivity.sendRPC(msg);
        });
    }

    private void setMoney(int money) {
        this.money = money;

        // Entering 500 twice stores 500 both times but sends only one setMoney message.
        if (money == moneySended) return;

        RpcMessage msg = new RpcMessage("estateTrade", "setMoney");
        msg.putInt(this.money);
        NvEventQueueActivity.sendRPC(msg);
        moneySended = this.money;
    }

    @Subscribe
    public void moneySeted(int money) {
        // Shows the partner's amount, not the local one.
        CoinsFormatter.setFormatted(money, new StringBuilder(), " ", R.string.currency_0, hisMoneyView);
    }

    private void setReady(boolean isReady) {
        // The views update before the message goes out.
        isIReady = isReady;
        updateReady();

        RpcMessage msg = new RpcMessage("estateTrade", "setReady");
        msg.putBoolean(isIReady);
        NvEventQueueActivity.sendRPC(msg);
    }

    private void updateReady() {
        youReadyView.setVisibility(isIReady ? View.VISIBLE : View.GONE);
        youNotReadyView.setVisibility(!isIReady ? View.VISIBLE : View.GONE);

        // When ready, the button offers trade_not_ready, so the next press withdraws readiness.
        readyBtn.setText(isIReady ? R.string.trade_not_ready : R.string.trade_ready_0);
        readyBtn.setTextColor(isIReady ? 0xFFFF6666 : 0xFF7FFF3E);
        readyBtn.setBackgroundTintList(isIReady ? ColorStateList.valueOf(0x40FF6666) : ColorStateList.valueOf(0x4099FF66));
    }

    @Subscribe
    public void readySeted(boolean you, boolean ready) {
        // For the local player only the flag and views change; no setReady message is sent back.
        if (you) {
            isIReady = ready;
            updateReady();
        } else {
            hisReadyView.setVisibility(ready ? View.VISIBLE : View.GONE);
            hisNotReadyView.setVisibility(!ready ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void itemAddedToTrade(int id, int slotId, int type, String iconPath) {
        tradeHisItems.add(new TradeItem(id, slotId, ItemType.values()[type], iconPath));
        tradeHisAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void itemFromTradeRemoved(int id) {
        // Removes the first item with that id; an unknown id leaves the list as it is, though the
        // adapter is still notified.
        tradeHisItems.stream().filter(item -> isHisItemWithId(id, item)).findFirst().ifPresent(tradeHisItems::remove);
        tradeHisAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Shows the items that addItem has appended.
        inventoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void showTradeEnding(int sec) {

        // A new timer replaces any running one; when a timer finishes or is dismissed it calls
        // cancelTrade.
        if (tradeEndTimerView != null) {
            tradeEndTimerView.close();
            tradeEndTimerView = null;
        }

        tradeEndTimerView = new GrandTradeEndTimerView(sec, R.layout.grand_estate_trade_end_timer, this::cancelTrade);
    }

    /**
     * Item types are enum constants, so comparing them with == is exact.
     */
    private static boolean haveSameType(TradeItem item, TradeItem item2) {
        return item2.getType() == item.getType();
    }

    private static boolean isMyItemWithId(int id, TradeItem item) {
        return item.getId() == id;
    }

    private static boolean isHisItemWithId(int id, TradeItem item) {
        return item.getId() == id;
    }
}
