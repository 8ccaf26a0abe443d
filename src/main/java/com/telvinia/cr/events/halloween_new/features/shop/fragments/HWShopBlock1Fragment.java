/*
 * Shows the halloween shop's store block: a three-column grid of items that can be bought, and a
 * refresh row with a countdown to the next reset. update is the entry point for new data. It
 * stores the refresh price, starts or stops a one-second Timer that counts endTime down, and
 * replaces the adapter's items. Tapping an item opens a purchase confirmation whose callback sends
 * a buy RPC, and the refresh button opens a price confirmation. The timer is stopped when the view
 * is destroyed.
 */
package com.telvinia.cr.events.halloween_new.features.shop.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.cr.events.halloween_new.features.shop.GrandHalloweenBuyStoreItemConfirmation;
import com.telvinia.cr.events.halloween_new.features.shop.GrandHalloweenStoreUpdateConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import adapters.StoreItemAdapter;

import models.StoreItem;

import base.CountdownRunnable;
import base.ShopBlockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import decorations.GridSpacingDecoration;
import decorations.SpaceItemDecoration;

import ui.ViewUtils;

import rpc.RpcMessage;

public class HWShopBlock1Fragment extends ShopBlockFragment {
    private Timer timer;
    private StoreItemAdapter adapter;

    /** UI fields */

    @BindView(R.id.text_view_time_reset)
    public AppCompatTextView textTimeReset;

    @BindView(R.id.view_update_list)
    private LinearLayoutCompat viewUpdateList;

    @BindView(R.id.recycler)
    private RecyclerView recycler;

    /** Info */

    private int  refreshPriceGC = 0;
    /**
     * Remaining seconds until reset; the timer task lowers it by one on each tick.
     */
    private int  endTime        = 0;  // Seconds

    public HWShopBlock1Fragment() { }

    @ClickHandler(value = R.id.btn_update,
            anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onUpdateClick(View view) {
        // The confirmation shows itself on construction; on confirm it runs sendRefreshRequest,
        // with the price last given to update.
        new GrandHalloweenStoreUpdateConfirmation(refreshPriceGC, HWShopBlock1Fragment::sendRefreshRequest);
    }

    private static void openBuyItemConfirmation(StoreItem storeItem) {
        new GrandHalloweenBuyStoreItemConfirmation(storeItem,
                () -> sendBuyItemRequest(storeItem));
    }

    /**
     * Confirming a refresh only logs an analytics event here; this method sends no RPC.
     */
    private static void sendRefreshRequest() {
        Analytics.logEvent(
                "halloweenShop_refreshStore"
        );
    }

    private static void sendBuyItemRequest(StoreItem storeItem) {
        RpcMessage message = new RpcMessage("halloweenShop_buyStoreItem");

        message.setId(storeItem.getId());

        NvEventQueueActivity.sendRPC(message);
    }

    private void startTimer() {
        // Cancelling any earlier timer first keeps only one task ticking when update is called
        // repeatedly.
        stopTimer();

        timer = new Timer();

        TimerTask task = new TimerTask() {

            @Override
            public final void run() {
                // Ticks while endTime is non-negative, so the value 0 is still shown once before
                // it drops to -1 and later ticks do nothing.
                synchronized (HWShopBlock1Fragment.this) {
                    if (endTime >= 0) {
                        // Splits the seconds into days, hours, minutes and seconds; for example, 90061
                        // gives 1 day, 1 hour, 1 minute and 1 second.
                        long days = endTime / (60 * 60 * 24);
                        long hours = endTime % (60 * 60 * 24) / (60 * 60);
                        long minutes = endTime % (60 * 60) / 60;
                        long seconds = endTime % 60;

                        // The task runs on the Timer's own thread, so the display change is posted to
                        // the activity's UI thread.
                        NvUtil.getInstance().getActivity().runOnUiThread(
                                new CountdownRunnable(HWShopBlock1Fragment.this, days, hours, minutes, seconds, 0)
                        );

                        endTime -= 1;
                    }
                }
            }
        };

        // The first tick fires at once, then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Overrides */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.logEvent(
                "halloween_getShopStore"
        );

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        StoreItemAdapter adapter = new StoreItemAdapter(HWShopBlock1Fragment::openBuyItemConfirmation);
        this.adapter = adapter;

        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);

        Activity activity = NvUtil.getInstance().getActivity();
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));

        int dp5 = ViewUtils.getDimenPx(R.dimen._5sdp);

        recycler.addItemDecoration(new SpaceItemDecoration(dp5, true));
        recycler.addItemDecoration(new GridSpacingDecoration(dp5, 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_shop_block1_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        stopTimer();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public synchronized void update(int endTime, int priceGC, List<StoreItem> items) {
        this.refreshPriceGC = priceGC;

        // A non-positive endTime stops any countdown and hides the refresh row, which still keeps
        // its space in the layout.
        if (endTime > 0) {
            this.endTime = endTime;

            startTimer();

            viewUpdateList.setVisibility(View.VISIBLE);
        } else {
            this.endTime = 0;

            stopTimer();

            viewUpdateList.setVisibility(View.INVISIBLE);
        }

        // adapter is created in onViewCreated, so update must be called after the view exists; the
        // adapter's list is replaced in place and the whole list is redrawn.
        StoreItemAdapter itemAdapter = adapter;
        ArrayList<StoreItem> adapterItems = itemAdapter.items;

        adapterItems.clear();
        adapterItems.addAll(items);

        itemAdapter.notifyDataSetChanged();
    }
}
