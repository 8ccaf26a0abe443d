/*
 * Shows a car-purchase menu built from a list of models and a balance sent by the game side, and
 * reports selection, color, buy, test drive and exit back as RPC messages. A show event stores the
 * data and calls init, which binds the views, builds the adapter and selects the first car.
 * updateVisual is the one path for selection: it moves the adapter highlight, fills the stat texts
 * and seats, and tells the game side which car is chosen. The seat count is polled on a Timer
 * thread and applied on the UI thread only if that car is still selected.
 */
package com.telvinia.cr.businesses.car_showroom;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.car_showroom.view.GrandCarShowroomConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import showroomview.CarSeatsUpdater;

import showroomadapter.CarAdapter;

import showroommodel.CarModel;

import ui.ViewUtils;

import strings.StringResources;

import formatting.NumberFormatter;

@RpcNamespace(namespace = "grandSelectCarMenu")
public class GrandCarShowroom implements Screen, Closeable {
    @BindView(R.id.cs_cars_recycler)
    private RecyclerView carsRecycler;

    @BindView(R.id.cs_balance)
    private AppCompatTextView balanceText;
    @BindView(R.id.cs_seats)
    public AppCompatTextView seatsText;
    @BindView(R.id.cs_fuel)
    private AppCompatTextView fuelText;
    @BindView(R.id.cs_speed)
    private AppCompatTextView speedText;
    @BindView(R.id.cs_trunk)
    private AppCompatTextView trunkText;
    @BindView(R.id.cs_colors)
    private LinearLayoutCompat colorsContainer;
    @BindView(R.id.cs_header_car_name)
    private AppCompatTextView carNameText;
    @BindView(R.id.cs_header_cars_count)
    private AppCompatTextView carsCountText;
    @BindView(R.id.cs_price)
    private AppCompatTextView priceText;

    private CarAdapter adapter;
    private View rootView;
    private List<CarModel> cars;

    private ViewBinder binding;

    /**
     * Stays -1 until the first show event supplies a balance.
     */
    private int balance = -1;
    /**
     * Holds the id of the chosen car, and buy and test drive send this value.
     */
    private int selectedId = -1;

    public GrandCarShowroom()
    {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    private void show(int balance, List<CarModel> cars) {
        // A null or empty list is ignored and the screen stays closed; init depends on this,
        // because it reads cars.get(0).
        if(cars != null && !cars.isEmpty()) {
            this.balance = balance;
            this.cars = cars;

            int layoutId = getLayoutId();
            View view = ViewUtils.inflate(layoutId);
            init(view);
        }
    }

    private void initColorBtns()
    {
        // Each child must be a LinearLayoutCompat whose first child is the selection marker, or
        // the casts in the listener fail.
        for(int i = 0; i < colorsContainer.getChildCount(); i++)
        {
            // Copied so that each listener sends its own child's position; for example, the third
            // swatch sends 2.
            int colorId = i;
            colorsContainer.getChildAt(i).setOnClickListener(v -> {
                // Every swatch goes back to weight 1 with its marker hidden before the clicked one
                // is highlighted, so only one appears selected.
                for(int j = 0; j < colorsContainer.getChildCount(); j++)
                {
                    LinearLayoutCompat childAt = (LinearLayoutCompat) colorsContainer.getChildAt(j);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)childAt.getLayoutParams();
                    layoutParams.weight = 1.0F;
                    childAt.setLayoutParams(layoutParams);
                    childAt.getChildAt(0).setVisibility(View.INVISIBLE);
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)v.getLayoutParams();

                // The clicked swatch's weight grows from 1 to 2 over 300 ms, ending at twice the
                // weight of each other swatch.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 2.0f);
                valueAnimator.addUpdateListener(animation -> {
                    layoutParams.weight = (float)animation.getAnimatedValue();
                    v.setLayoutParams(layoutParams);
                });
                valueAnimator.setDuration(300);
                valueAnimator.start();
                ((LinearLayoutCompat)v).getChildAt(0).setVisibility(View.VISIBLE);

                RpcMessage rpcMessage2 = new RpcMessage("grandSelectCarMenu_color");
                rpcMessage2.writeInt(colorId);
                NvEventQueueActivity.sendRPC(rpcMessage2);
            });
        }
    }

    @Subscribe
    private void exit()
    {
        onDestroy();
    }

    private void updateVisual(int carId)
    {
        selectedId = carId;
        adapter.selectedId = carId;
        adapter.notifyDataSetChanged();
        // If no car has this id, the info texts keep their old values, but the select message
        // below is still sent.
        cars.stream().
                filter(car -> car.getId() == selectedId).
                findFirst().
                ifPresent(this::updateCarInfo);
        RpcMessage rpcMessage2 = new RpcMessage("grandSelectCarMenu_select");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
    }

    private void updateCarInfo(CarModel carModel) {
        // Each stat is its number followed by a localized unit string.
        speedText.setText(carModel.getMaxSpeed() + StringResources.getString(R.string.speed_type));
        fuelText.setText(carModel.getMaxFuel() + StringResources.getString(R.string.fuel_type));
        trunkText.setText(carModel.getTrunkCounts() + StringResources.getString(R.string.slots));
        carNameText.setText(carModel.getCarName());
        priceText.setText(NumberFormatter.format(carModel.getPrice()));
        // A blank placeholder stays until the seat count arrives.
        seatsText.setText(" ");
        final Timer seatsTimer = new Timer();
        seatsTimer.schedule(new TimerTask() {
            @Override public final void run() {
                // Poll the native side until it reports a seat count, at most 50 times
                int v = 0;
                // Example: if the native side first returns a non-zero count on the 4th try, the
                // loop stops after about 400 ms. If it never does, the loop ends after 50 tries of
                // 100 ms each, about 5 s, and passes 0 on.
                for(int i = 0; i<50 && v==0; i++) {
                    try { Thread.sleep(100); }
                    catch (InterruptedException e) { e.printStackTrace(); }
                    v = NvEventQueueActivity.getVehSeatsCount(carModel.getVehId());
                }
                // Ends this Timer's thread once the task completes.
                seatsTimer.cancel();
                final int seats = v;
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    // Each selection starts its own Timer, so this check drops results for a car
                    // the user has already moved away from.
                    if(carModel.getId() == selectedId)
                        new CarSeatsUpdater(GrandCarShowroom.this, seats).run();
                });
            }
        }, 100);
    }

    private void showBuyConfirmation(CarModel car) {
        new GrandCarShowroomConfirmation(StringResources.getString(R.string.car_buy), StringResources.getString(R.string.bp_buy),
                car.getCarName(), car.getCarTexture(), car.getPrice(), () -> sendBuy());
    }

    private void sendBuy() {
        RpcMessage rpcMessage2 = new RpcMessage("grandSelectCarMenu_buy");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
    }

    @ClickHandler(anim = 2130771986, value = R.id.cs_buy, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Nothing happens when no loaded car matches selectedId.
        cars
                .stream()
                .filter(car -> car.getId() == selectedId)
                .findFirst()
                .ifPresent(this::showBuyConfirmation);
    }

    @ClickHandler(anim = 2130771986, value = R.id.cs_camera, cooldown = 1000)
    private void onCameraBtnClick(View view) {
        // Only records an analytics event; no RPC is sent.
        analytics.Analytics.track("grandSelectCarMenu_camera");
    }

    @ClickHandler(anim = 2130771986, value = R.id.cs_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        // Only this button sends the exit message, while close and the exit event just remove the
        // views.
        NvEventQueueActivity.sendRPC(new RpcMessage("grandSelectCarMenu_exit"));
        close();
    }

    @ClickHandler(anim = 2130771986, value = R.id.cs_test_drive, cooldown = 1000)
    private void onTestDriveBtnClick(View view) {
        RpcMessage rpcMessage2 = new RpcMessage("grandSelectCarMenu_test");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_car_showroom;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View mainView) {
        this.rootView = mainView;

        mainView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        // Fills the @BindView fields that the following lines use, so it must run first.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, mainView);
        this.binding = viewBinder;

        // The adapter reports row taps to updateVisual with the tapped car's id.
        this.adapter = new CarAdapter(this.cars, this::updateVisual);

        this.balanceText.setText(NumberFormatter.format(this.balance));
        this.carsCountText.setText(StringResources.getFormattedString(R.string.car_count, cars.size()));
        this.carsRecycler.setAdapter(this.adapter);

        // Selecting the first car here also sends its select message, so the game side has a
        // chosen car as soon as the menu opens.
        updateVisual(this.cars.get(0).getId());

        initColorBtns();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding stays null until init has run.
        if(this.binding != null)
            this.binding.unbind();
        ViewUtils.removeView(rootView);
    }
}
