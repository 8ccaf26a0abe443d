/*
 * Runs the summer rush races screen: choose a race mode, pick a car, start the race, and watch
 * fuel refill. On creation it registers with EventBus, asks for race data and the fuel rate, and
 * starts a one-second fuel countdown. Server data comes back through the @BridgeMethod methods
 * under the summerRushRaces namespace, which fill the race list, the vehicle grid and the prize
 * and fuel texts. Tapping a race stores currentRace, swaps the race list for the car selector and
 * sends clickRaceMode. Picking a car stores currentCar and reveals the start button, and starting
 * sends clickRaceCar with that car's id.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CarsAdapter;
import adapters.RacesAdapter;

import models.CarItem;
import models.RaceItem;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushBuyFuel;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import decorations.EdgeItemDecoration;
import decorations.GridSpacingDecoration;
import decorations.SpaceItemDecoration;

import utils.TimeFormatter;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "summerRushRaces")
public class SRRacesFragment extends Fragment {

    @BindView(R.id.selectCar)
    private MaterialCardView selectCarButton;
    @BindView(R.id.currentFuel)
    private AppCompatTextView currentFuelView;
    @BindView(R.id.nextFuelTime)
    private AppCompatTextView nextFuelTime;
    @BindView(R.id.trophyBronze)
    private AppCompatTextView bronze;
    @BindView(R.id.trophySilver)
    private AppCompatTextView silver;
    @BindView(R.id.trophyGold)
    private AppCompatTextView gold;
    @BindView(R.id.startRace)
    private MaterialCardView startRaceButton;
    @BindView(R.id.racesRecycler)
    private RecyclerView racesRecycler;
    @BindView(R.id.racesRecyclerWrapper)
    private MaterialCardView racesRecyclerWrapper;
    @BindView(R.id.carSelect)
    private ConstraintLayout carSelect;
    @BindView(R.id.vehicleRecycler)
    private RecyclerView vehicleRecycler;
    @BindView(R.id.raceCost)
    private AppCompatTextView raceCostText;

    private RacesAdapter racesAdapter;
    private CarsAdapter carsAdapter;
    private final Handler timerHandler = new Handler();
    /**
     * The runnable reposts itself every 1000 ms, so the countdown keeps ticking until
     * onDestroyView removes it.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimers();
            timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * currentRace and currentCar are set by the two selection steps, and startRace does nothing
     * until both are non-null.
     */
    private CarItem currentCar;
    private RaceItem currentRace;
    private ViewBinder binding;
    private int currentFuel = 0;
    private int maxFuel = 0;
    /**
     * nextFuelSeconds is set by showRaceInfo and lowered by one on each timer tick.
     */
    private int nextFuelSeconds = 0;

    /**
     * fuelCount and fuelCost stay 0 until updateFuelRate is called, and those zeros would then be
     * passed to the buy-fuel dialog.
     */
    private int fuelCount = 0;
    private int fuelCost = 0;

    public SRRacesFragment() {
        super(R.layout.grand_summer_rush_races);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering lets this instance's @BridgeMethod methods be reached through EventBus.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Races list
        RacesAdapter racesAdapter = new RacesAdapter();
        racesAdapter.items = new ArrayList<>();
        racesAdapter.listener = race -> selectCarsForRace(this, race);
        racesAdapter.setHasStableIds(true);
        this.racesAdapter = racesAdapter;
        racesRecycler.setHasFixedSize(true);
        // Keeps up to six off-screen race item views, so scrolling back does not rebind them.
        racesRecycler.setItemViewCacheSize(6);
        racesRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        racesRecycler.setAdapter(this.racesAdapter);
        racesRecycler.addItemDecoration(new EdgeItemDecoration(ViewUtils.getDimensionPx(R.dimen._4sdp)));
        racesRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPx(R.dimen._4sdp), true));

        // Car selection
        CarsAdapter carsAdapter = new CarsAdapter();
        // A value of -1 starts the car grid with no position selected.
        carsAdapter.selectedPosition = -1;
        carsAdapter.items = new ArrayList<>();
        carsAdapter.listener = car -> selectCarForRace(this, car);
        carsAdapter.setHasStableIds(true);
        this.carsAdapter = carsAdapter;
        vehicleRecycler.setHasFixedSize(true);
        // A span count of 2 with HORIZONTAL orientation lays the cars out in two rows that scroll
        // sideways.
        vehicleRecycler.setLayoutManager(new GridLayoutManager(this.requireContext(), 2, GridLayoutManager.HORIZONTAL, false));
        vehicleRecycler.setAdapter(this.carsAdapter);
        vehicleRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPx(R.dimen._8sdp), true));
        vehicleRecycler.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._8sdp), 0));


        // Start Timers
        timerHandler.post(timerRunnable);

        // Replies to these two requests are expected to arrive through showRaceInfo, showRaceModes
        // and updateFuelRate.
        RpcMessage ev = new RpcMessage("summerRush_getRaceData");
        NvEventQueueActivity.sendRPC(ev);
        RpcMessage ev2 = new RpcMessage("summerRush_getFuelRate");
        NvEventQueueActivity.sendRPC(ev2);
    }

    /**
     * The static helper lets the adapter lambda reach the private showCarSelector.
     */
    public static void selectCarsForRace(SRRacesFragment fragment, RaceItem race) {
        fragment.showCarSelector(race);
    }

    /**
     * The race is stored before the RPC is sent, so a later startRace uses this race. The start
     * button is hidden until a car is picked.
     */
    private void showCarSelector(RaceItem race) {
        currentRace = race;

        // Show car selection
        racesRecyclerWrapper.setVisibility(View.GONE);
        selectCarButton.setVisibility(View.VISIBLE);
        startRaceButton.setVisibility(View.GONE);
        carSelect.setVisibility(View.VISIBLE);

        RpcMessage ev = new RpcMessage("summerRush_clickRaceMode");
        ev.add(race.raceId);
        NvEventQueueActivity.sendRPC(ev);
    }

    @Subscribe
    private void showVehicleSelection(int price, List<CarItem> vehicles) {
        // A trailing space is appended to the price. Setting the vehicles replaces the whole grid
        // list.
        this.raceCostText.setText(price + " ");
        this.carsAdapter.items = vehicles;
        this.carsAdapter.notifyDataSetChanged();
    }

    @Subscribe
    private void showRaceModes(List<RaceItem> races) {
        this.racesAdapter.items = races;
        this.racesAdapter.notifyDataSetChanged();
    }

    @Subscribe
    private void showRaceInfo(int goldPrize, int silverPrize, int bronzePrize, int currentFuel, int maxFuel, int secUntilNextFuel, int carsCount) {
        this.currentFuel = currentFuel;
        this.maxFuel = maxFuel;
        // Math.abs makes a negative value count down as positive. For example, -30 becomes 30, and
        // the label shows 30 seconds.
        this.nextFuelSeconds = Math.abs(secUntilNextFuel);
        this.gold.setText("+" + goldPrize);
        this.silver.setText("+" + silverPrize);
        this.bronze.setText("+" + bronzePrize);
        this.currentFuelView.setText(currentFuel + "/" + maxFuel);
        Log.d("showRaceInfo", "seconds = " + secUntilNextFuel);
        this.nextFuelTime.setText(getString(R.string.sr_after) + TimeFormatter.formatSeconds(Math.abs(secUntilNextFuel)));
    }

    /**
     * Shows the race list again and hides the car selector, leaving the select and start buttons
     * as they were.
     */
    @ClickHandler(value = R.id.backToRaces, anim = R.anim.btn_click, cooldown = 1000)
    private void showRaceSelector(View ignored) {
        racesRecyclerWrapper.setVisibility(View.VISIBLE);
        carSelect.setVisibility(View.GONE);
    }

    /**
     * The value is decremented before the check. For example, 2 becomes 1 and shows 1, while 0
     * becomes -1, shows 0 and requests race data. Every later tick while the value is still
     * negative sends another request, until showRaceInfo sets a new value.
     */
    private void updateTimers() {
        this.nextFuelSeconds--;
        if (nextFuelSeconds < 0) {
            this.nextFuelTime.setText(getString(R.string.sr_after) + TimeFormatter.formatSeconds(0L));
            RpcMessage ev = new RpcMessage("summerRush_getRaceData");
            NvEventQueueActivity.sendRPC(ev);
            return;
        }
        this.nextFuelTime.setText(getString(R.string.sr_after) + TimeFormatter.formatSeconds(this.nextFuelSeconds));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callbacks stops the countdown from writing to views that are being unbound
        // just after.
        timerHandler.removeCallbacks(timerRunnable);
        EventBus.getInstance().unregister(this);
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    public static void selectCarForRace(SRRacesFragment fragment, CarItem item) {
        fragment.onCarSelected(item);
    }

    /**
     * Choosing a car swaps the select button for the start button. The car selector itself stays
     * visible.
     */
    private void onCarSelected(CarItem item) {
        currentCar = item;
        // Car chosen: swap the select button for the start button
        selectCarButton.setVisibility(View.GONE);
        startRaceButton.setVisibility(View.VISIBLE);
    }

    @ClickHandler(value = R.id.startRace, anim = R.anim.btn_click, cooldown = 1000)
    private void startRace(View ignored) {
        if (currentRace == null || currentCar == null) {
            return;
        }

        // Only the car id is sent. The race was already sent with clickRaceMode when it was
        // chosen.
        RpcMessage ev = new RpcMessage("summerRush_clickRaceCar");
        ev.add(currentCar.id);
        NvEventQueueActivity.sendRPC(ev);
    }

    /**
     * Stores the rate values that the add-fuel click hands to the buy-fuel dialog.
     */
    public void updateFuelRate(int fuelCount, int fuelCost) {
        this.fuelCount = fuelCount;
        this.fuelCost = fuelCost;
    }

    @ClickHandler(value = R.id.add_fuel, anim = R.anim.btn_click, cooldown = 1000)
    private void addFuel(View ignored) {
        // A new dialog object is built on each click from the stored count and cost, and this
        // method does not keep a reference to it.
        new GrandSummerRushBuyFuel(this.fuelCount, this.fuelCost);
    }
}
