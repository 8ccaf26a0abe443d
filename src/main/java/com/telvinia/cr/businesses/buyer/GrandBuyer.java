/*
 * Shows the buyer screen. The game calls open with a name, a balance and the seconds until the
 * next update, then setItems with the goods, which are sorted by price and copied into the grid
 * adapter. Tapping an item checks its stock and limit, then opens a GrandBuyerSell dialog. The
 * count chosen there comes back here and is sent as a buyer_sell RPC, while the info action opens
 * GrandBuyerInfo. A Timer counts timeToUpdate down once a second on a background thread and posts
 * the text to the UI thread. onDestroy stops it, resets sort and items and fades the view out.
 */
package com.telvinia.cr.businesses.buyer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import strings.StringResources;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import decorations.GridSpacingDecoration;

import mh.BuyerAdapter;

import ui.ViewUtils;

import nh.BuyerItem;
import nh.SortType;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "buyer")
public class GrandBuyer implements Screen, Closeable {

    @BindView(R.id.buyer_sort_text)
    private AppCompatTextView sortTextView;

    @BindView(R.id.buyer_list)
    private RecyclerView recyclerView;

    @BindView(R.id.buyer_name)
    private AppCompatTextView nameView;

    @BindView(R.id.buyer_balance)
    private AppCompatTextView balanceView;

    @BindView(R.id.buyer_time)
    public AppCompatTextView timeView;

    private BuyerAdapter adapter;

    /**
     * Starts descending by price and returns to that after every close.
     */
    private SortType currentSortType = SortType.PRICE_BIG;
    private List<BuyerItem> items = new ArrayList<>();

    private ViewBinder binding;
    private View rootView;

    private Timer timer;
    private String name;
    private int balance;
    /**
     * Seconds left, decremented by the timer task each tick. A repeat open overwrites it, which
     * restarts the countdown being shown.
     */
    private int timeToUpdate;
    private boolean isShow = false;

    public GrandBuyer() {
        registry.ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    private void sellSelected(BuyerItem item, Integer count) {
        sell(item.getId(), count);
    }

    private void onItemClick(BuyerItem item) {
        // Stock is checked before the limit, so an item that fails both shows only the
        // not-available toast.
        if (item.getCount() <= 0) {
            ToastHelper.show(R.string.buyer_item_not_available);
            return;
        }

        if (item.getLimit() <= 0) {
            ToastHelper.show(R.string.buyer_item_limit);
            return;
        }

        // The dialog shows itself. Its sell button passes the chosen count to this lambda, which
        // sends the sale for this item.
        new GrandBuyerSell(balance, item, count -> sellSelected(item, count));
    }

    private void showItemInfo(BuyerItem item) {
        new GrandBuyerInfo(balance, item);
    }

    private void openTestPanel() {
        open("Test", 1000, 100);
    }

    /**
     * With i1 at 80 and i2 at 50, PRICE_BIG gives Integer.compare(50, 80), which is negative, so
     * 80 sorts first. PRICE_SMALL swaps the arguments.
     */
    private int compareItems(BuyerItem i1, BuyerItem i2) {
        return currentSortType == SortType.PRICE_BIG
                ? Integer.compare(i2.getPrice(), i1.getPrice())
                : Integer.compare(i1.getPrice(), i2.getPrice());
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.buyer_close_btn)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.buyer_sort_text)
    private void onSortBtnClick(View view) {
        if (currentSortType == SortType.PRICE_BIG) {
            currentSortType = SortType.PRICE_SMALL;
            sortTextView.setText(R.string.sort_low);
        } else {
            currentSortType = SortType.PRICE_BIG;
            sortTextView.setText(R.string.sort_big);
        }
        // Re-sorts the current list with the new order and refills the adapter.
        setItems(items);
    }

    @Subscribe
    private void open(String name, int balance, int timeToUpdate) {
        // Fields are stored before the isShow check. A call while shown therefore changes balance
        // and the countdown but does not re-inflate or refresh the name and balance text.
        this.name = name;
        this.balance = balance;
        this.timeToUpdate = timeToUpdate;

        if (isShow) return;
        isShow = true;

        init(ViewUtils.inflate(getLayoutId()));
    }

    private void sell(int id, int count) {
        RpcMessage message = new RpcMessage("buyer_sell");
        message.addArg(id);
        message.addArg(count);
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    private void setItems(List<BuyerItem> buyerItems) {
        // The incoming list is kept and sorted in place, then copied into the adapter's own list.
        // This requires init to have created adapter.
        this.items = buyerItems;

        items.sort(this::compareItems);

        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_buyer;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consuming every touch keeps taps from reaching what lies behind the screen.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        adapter = new BuyerAdapter(items, this::onItemClick, this::showItemInfo);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._6sdp), 0));
        nameView.setText(name);
        balanceView.setText(NumberFormatter.format(balance));

        // Cancels any timer left from an earlier init so two countdowns never run together.
        if (timer != null) timer.cancel();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Hours are dropped: 3725 seconds gives 2 minutes and 5 seconds. 125 gives the
                // minutes-and-seconds string with 02 and 05, while 45 has zero minutes and gives
                // the seconds-only string with 45.
                int minutes = timeToUpdate % 3600 / 60;
                int seconds = timeToUpdate % 60;

                // At zero the countdown holds and keeps posting its text until a repeat open
                // sets a new time.

                String time = minutes > 0
                        ? StringResources.format(
                        R.string.buyer_time_0,
                        String.format(Locale.getDefault(), "%02d", minutes),
                        String.format(Locale.getDefault(), "%02d", seconds))
                        : StringResources.format(
                        R.string.buyer_time_1,
                        String.format(Locale.getDefault(), "%02d", seconds));

                // The TimerTask runs off the main thread, so the text change is posted to the UI
                // thread.
                NvUtil.getInstance().getActivity().runOnUiThread(() -> timeView.setText(time));
                if (timeToUpdate > 0) timeToUpdate -= 1;
            }
        }, 0L, 1000L);

        ViewUtils.runAfterAnimation(rootView, new GetDataAnimationListener());
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        if (timer != null) timer.cancel();
        timer = null;
        // isShow is cleared before the fade, so an open arriving during the fade inflates a fresh
        // view.
        isShow = false;
        // The adapter keeps its own copy, so the list stays visible while the view fades out.
        currentSortType = SortType.PRICE_BIG;
        items.clear();
        View view = rootView;
        ViewUtils.fadeOut(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewUtils.remove(view);
            }
        });
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }
}
