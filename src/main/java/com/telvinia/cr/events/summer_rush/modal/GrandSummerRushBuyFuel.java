/*
 * Shows a confirmation modal for buying fuel, with the cost on the buy button and an ad option
 * that is always made visible. The constructor stores the count and the cost, then runs init,
 * which binds the views and fills in the price. Buying sends summerRush_buyFuel with fuelCount,
 * watching the ad sends summerRush_adFuel with no payload, and the close button sends nothing. All
 * three paths end in close, which schedules a FetchRaceDataRunnable one second later and then
 * tears the view down.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;

import com.google.android.material.card.MaterialCardView;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import cq.FetchRaceDataRunnable;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandSummerRushBuyFuel implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    /**
     * fuelCount is the value the buy RPC sends. fuelCost is only shown on screen and is never
     * sent.
     */
    private int fuelCount;
    private int fuelCost;

    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView price;
    @BindView(R.id.watchAd)
    private MaterialCardView watchAd;

    public GrandSummerRushBuyFuel(int fuelCount, int fuelCost) {
        this.fuelCount = fuelCount;
        this.fuelCost = fuelCost;

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * Forwards to requestRaceData, which passes the summerRush_getRaceData name to Analytics.send
     * and sends no RPC.
     */
    public static void fetchRaceData() {
        requestRaceData();
    }

    /**
     * Always returns true, because handleTouch ignores its arguments.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static void requestRaceData() {
        Analytics.send("summerRush_getRaceData");
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(1));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        price.setText(NumberFormatter.format(fuelCost));
        // The ad card is forced visible every time the modal opens, whatever visibility the layout
        // declares.
        watchAd.setVisibility(View.VISIBLE);

        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_buy_btn, anim = R.anim.btn_click)
    private void onBuy(View view) {
        RpcMessage rpc = new RpcMessage("summerRush_buyFuel");
        rpc.putInt(fuelCount);
        NvEventQueueActivity.sendRPC(rpc);
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_cancel_btn, anim = R.anim.btn_click)
    private void onClose(View view) {
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.watchAd, anim = R.anim.btn_click)
    private void watchAd(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_adFuel"));
        close();
    }

    @Override
    public void close() {
        // A Handler built with no arguments attaches to the Looper of the calling thread, so close
        // must run on a thread that has one, such as the main thread.
        Handler h = new Handler();
        // The runnable is posted before onDestroy and holds no reference to this modal. It
        // therefore still fires 1000 ms later, after the view has been removed, on every exit path
        // including plain close.
        h.postDelayed(new FetchRaceDataRunnable(), 1000L);
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_fuel_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }
}
