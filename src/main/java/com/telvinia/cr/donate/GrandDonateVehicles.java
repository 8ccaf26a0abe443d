/*
 * Runs the donation vehicle page: init binds the views, builds the adapter over the shared
 * vehicles list and then asks the engine for the catalogue, whose answer arrives as one addVehicle
 * call per vehicle. Each add refreshes the list and selects the first row again. Selecting a row
 * records its server id and fills the name, price and preview panel. The buy and try buttons both
 * send that recorded id, so they rely on a selection having been made. onDestroy undoes the event
 * bus registration and both binders.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.donate.adapters.GrandDonateVehiclesAdapter;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;
import click.ClickHandler;
import coins.CoinsFormatter;
import formatting.NumberFormatter;
import inject.AnimRes;
import inject.BindView;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screens.Screen;

/**
 * Donation vehicle shop, a page of GrandDonate as its sibling the skin shop is: vehicles arrive one
 * per addVehicle, the selected one can be tried (the engine hides the shop meanwhile,
 * grandDonate_hideInterface 0) or bought by its server id.
 */
@RpcNamespace(namespace = "grandDonateVehicles")
public class GrandDonateVehicles implements Screen {

    /** A vehicle on sale; an oldPrice of 0 means it is not cut. */
    public static final class Vehicle {
        public int id;
        public int price;
        public int oldPrice;
        public String title;
        public String preview;
    }

    /**
     * The adapter is built over this same list instance in init, so a vehicle added here shows
     * once the adapter is notified.
     */
    private final List<Vehicle> vehicles = new ArrayList<>();
    private ViewBinder binding;
    private ViewBinder adapterBinding;
    private View view;
    private GrandDonateVehiclesAdapter adapter;
    /**
     * Stays -1 until a row is selected; both buttons send whatever this holds at click time.
     */
    private int selectedVehicleId = -1;

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_vehicles_list)
    public RecyclerView vehiclesRecycler;
    @BindView(R.id.donate_vehicle_name)
    public AppCompatTextView nameView;
    @BindView(R.id.donate_vehicle_price)
    public AppCompatTextView priceView;
    @BindView(R.id.donate_vehicle_preview)
    public AppCompatImageView previewView;
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void addVehicle(int serverId, int price, int oldPrice, String name, String preview) {
        Vehicle vehicle = new Vehicle();
        vehicle.id = serverId;
        vehicle.price = price;
        vehicle.oldPrice = oldPrice;
        vehicle.title = name;
        vehicle.preview = preview;
        vehicles.add(vehicle);
        adapter.notifyDataSetChanged();
        // Posted so it runs after the RecyclerView has laid out the new row; every add selects
        // index 0 again, so once the catalogue has arrived the first vehicle is the one shown.
        vehiclesRecycler.post(() -> selectVehicle((View) adapter.views.get(0), 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_vehicles;
    }

    @Override
    public View getView() {
        return view;
    }

    public int getSelectedVehicleId() {
        return selectedVehicleId;
    }

    @Override
    public void init(View view) {
        this.view = view;
        EventBus.getInstance().register(this);
        binding = new ViewBinder();
        binding.bind(GrandDonate.instance.activity, this, view);
        // The adapter must exist before the request below goes out, because each reply lands in
        // addVehicle, which notifies it.
        adapter = new GrandDonateVehiclesAdapter(vehicles);
        adapter.binding = this::selectVehicle;
        vehiclesRecycler.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new RpcMessage("grandDonateVehicles_getVehicles"));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // adapterBinding is set only through setAdapterBinding and binding only in init, so either
        // can still be null here.
        if (adapterBinding != null) {
            adapterBinding.unbind();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = {R.id.donate_vehicle_buy, R.id.donate_vehicle_try_on}, cooldown = 1000)
    public void onVehicleBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Any clicked id other than try on, that is the buy button, sends the buy message.
        RpcMessage message = new RpcMessage(view.getId() == R.id.donate_vehicle_try_on
                ? "grandDonateVehicles_tryOnVehicle" : "grandDonateVehicles_buyVehicle");
        message.putInt(selectedVehicleId);
        NvEventQueueActivity.sendRPC(message);
    }

    /** Marks the row and shows the vehicle's name, price and picture; its server id is what a buy sends. */
    public void selectVehicle(View row, int position) {
        // An out-of-range position, including 0 on an empty list, leaves the current selection
        // unchanged.
        if (position < 0 || position >= vehicles.size()) {
            return;
        }
        Vehicle vehicle = vehicles.get(position);
        selectedVehicleId = vehicle.id;
        adapter.notifyDataSetChanged();
        nameView.setText(vehicle.title);
        CoinsFormatter.appendAndSetText(new StringBuilder(), vehicle.price, " GC", priceView);
        // The preview reuses the drawable already loaded in the tapped row instead of loading the
        // picture again.
        previewView.setImageDrawable(((AppCompatImageView) row.findViewById(R.id.donate_veh_item_preview)).getDrawable());
    }

    public void setAdapterBinding(ViewBinder adapterBinding) {
        this.adapterBinding = adapterBinding;
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    public void setLevel(int level, int value, int max) {
        ((AppCompatTextView) view.findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
        ZzHorizontalProgressBar progress = view.findViewById(R.id.donate_header_donate_level_progress);
        // Max is set before progress so the value is measured against the new range; for level 5,
        // value 30 and max 100 the label shows "5" and the bar is filled 30 of 100.
        progress.setMax(max);
        progress.setProgress(value);
        progress.invalidate();
    }
}
