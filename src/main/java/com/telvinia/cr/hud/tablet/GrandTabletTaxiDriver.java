/*
 * Runs the driver side of the tablet taxi: it shows balance, earnings, the current car class,
 * progress in km toward the next class and a list of open orders. The constructor registers with
 * ScreenRegistry and the EventBus and turns the level index into a CarClass. init binds the views,
 * creates the orders adapter, fills in every label and then requests driver data over RPC. The
 * reply is expected through setData, which fills the list and hides the loading indicator. Tapping
 * an order reaches startDrive, which sends taxi_startDrive with that order's id.
 */
package com.telvinia.cr.hud.tablet;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import lists.OrdersAdapter;

import strings.StringResources;

import ui.ViewUtils;

import model.CarClass;
import model.DriverOrder;

@RpcNamespace(namespace = "taxiDriver")
public class GrandTabletTaxiDriver implements Screen, Closeable {
    /**
     * km is the distance already driven and needKm is the target for the next class; init uses
     * them as the progress bar's value and maximum.
     */
    private final int balance, earned, km, needKm;
    private final CarClass level;
    private ViewBinder binding;
    /**
     * Starts as an empty list, so the adapter built in init has a list before any order data
     * arrives.
     */
    private List<DriverOrder> orders = new ArrayList<>();
    private OrdersAdapter ordersAdapter;
    private View rootView;
    @BindView(R.id.td_progress_bar)
    private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.td_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.td_earned)
    private AppCompatTextView earnedView;
    @BindView(R.id.td_level)
    private AppCompatTextView levelView;
    @BindView(R.id.td_level_1)
    private AppCompatTextView level1View;
    @BindView(R.id.td_loading_progress)
    private View loadingProgress;
    @BindView(R.id.td_progress)
    private AppCompatTextView progressView;
    @BindView(R.id.td_to_next_class)
    private AppCompatTextView nextClassView;
    @BindView(R.id.td_recycler)
    private RecyclerView recyclerView;

    public GrandTabletTaxiDriver(int balance, int earned, int level, int km, int needKm) {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
        this.balance = balance;
        this.earned = earned;
        // The int must be a valid CarClass ordinal or construction throws
        // ArrayIndexOutOfBoundsException.
        this.level = CarClass.values()[level];
        this.km = km;
        this.needKm = needKm;
    }

    /**
     * Passed to OrdersAdapter as a method reference, so each order click leads here.
     */
    public static void startDrive(DriverOrder order) {
        sendStartDrive(order);
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return alwaysConsume(v, event);
    }

    private static boolean alwaysConsume(View v, MotionEvent event) {
        return true;
    }

    private static void sendStartDrive(DriverOrder order) {
        RpcMessage message = new RpcMessage("taxi_startDrive");
        // Only the order's id goes into the message.
        message.put(order.id);
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    private void setData(List<DriverOrder> orders) {
        this.orders = orders;
        ordersAdapter.items.clear();
        ordersAdapter.items.addAll(orders);
        ordersAdapter.notifyDataSetChanged();
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tablet_taxi_driver;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(5));
        final var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        ordersAdapter = new OrdersAdapter(orders, GrandTabletTaxiDriver::startDrive);

        // The ordinal is shifted by one so the first class is shown as level 1; ordinal 2, for
        // example, displays as 3.
        levelView.setText(StringResources.format(R.string.taxi_level, level.ordinal() + 1));
        level1View.setText(level.title);

        // With km 150 and needKm 500, the bar sits at 150 of 500 and the text shows both numbers
        // formatted.
        progressBar.setMax(needKm);
        progressBar.setProgress(km);
        progressBar.invalidate();
        progressView.setText(StringResources.format(R.string.taxi_progress, NumberFormatter.format(km), NumberFormatter.format(needKm)));
        // BUSINESS gets no next-class line and no progress bar. The else branch reads ordinal + 1,
        // so every class other than BUSINESS must have a following constant.
        if (level == CarClass.BUSINESS) {
            nextClassView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        } else {
            nextClassView.setText(StringResources.format(R.string.taxi_next_class, CarClass.values()[level.ordinal() + 1].title));
        }

        earnedView.setText(NumberFormatter.format(earned));
        balanceView.setText(NumberFormatter.format(balance));

        recyclerView.setAdapter(ordersAdapter);

        // The request is sent last, after the adapter is attached, so the reply reaches a screen
        // whose views and adapter already exist.
        NvEventQueueActivity.sendRPC(new RpcMessage("taxi_getDriverData"));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
        // Clears whichever list the field holds at this point, which after setData is the list
        // that was passed in.
        orders.clear();
    }

    @ClickHandler(R.id.td_back_btn)
    public void onBackBtnClick(View view) {
        GrandTablet.instance.closeScreen(this);
    }
}
