/*
 * Shows the player's plates and vehicles and lets them move a plate to storage, extend its storage
 * or put a plate on a vehicle. The fragment registers with the EventBus when it is constructed and
 * unregisters in onDestroy, and onViewCreated requests the data with policeMyNumbers_getData. The
 * @Subscribe methods addNumber and addVehicle append to two lists that NumbersAdapter reads
 * directly, and complete refreshes the adapter after the batch. Selecting a row records its
 * position and swaps the visible buttons. Each action hides the GrandPolice view and asks for
 * confirmation, then either shows the view again or sends an RPC and closes GrandPolice.
 */
package com.telvinia.cr.police;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.PickOrBackCallback;
import com.applovin.impl.BackOrTaskCallback;
import com.applovin.impl.PlateOnVehicleCallback;
import com.telvinia.cr.police.views.SelectVehicle;
import com.telvinia.cr.police.views.confirmation.ConfirmationMoveInStorageNumber;
import com.telvinia.cr.police.views.confirmation.ConfirmationSetOnVehicleNumber;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PurchaseResultCallback;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import listeners.ItemClickListener;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import adapters.NumbersAdapter;

import inject.AnimRes;
import inject.BindView;

import plates.PoliceNumber;
import plates.PoliceVehicle;

import binder.ViewBinder;

@RpcNamespace(namespace = "policeMyNumbers")
public class GrandPoliceMyNumbers extends Fragment {

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.numbers_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.empty_active_usage)
    private AppCompatTextView emptyView;
    @BindView(R.id.police_to_storage)
    private LauncherCustomButton toStorageBtn;
    @BindView(R.id.police_extend_storage)
    private LauncherCustomButton extendedStorageBtn;
    @BindView(R.id.police_set_on_vehicle)
    private LauncherCustomButton setOnVehicleBtn;
    private ViewBinder binding;
    private NumbersAdapter adapter;

    /**
     * Set by setStoragePrice and shown in both storage confirmations; it stays 0 until that event
     * arrives.
     */
    private int storagePrice = 0;
    /**
     * -1 means nothing has been selected yet; the button handlers index the lists with these
     * positions.
     */
    private int selectedVehiclePos = -1;
    private int selectedNumberPos = -1;
    /**
     * Both lists are shared by reference with NumbersAdapter, so they are cleared and refilled in
     * place and never replaced.
     */
    private final List<PoliceVehicle> vehicleList = new ArrayList<>();
    private final List<PoliceNumber> numbersList = new ArrayList<>();

    public GrandPoliceMyNumbers() {
        super(R.layout.grand_police_my_numbers);
        // Registering in the constructor means events can arrive before the view exists; onDestroy
        // undoes the registration.
        EventBus.getInstance().register(this);
    }

    @ClickHandler(value = R.id.police_to_storage, cooldown = 1000)
    private void onToStorageBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // selectVehicle is the only method here that shows this button, and it also sets
        // selectedVehiclePos.
        toStorage(vehicleList.get(selectedVehiclePos).id);
    }

    @ClickHandler(value = R.id.police_extend_storage, cooldown = 1000)
    private void onExtendStorageBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // selectNumber is the only method here that shows the extend and set-on-vehicle buttons,
        // and it records selectedNumberPos.
        extendStorage(numbersList.get(selectedNumberPos));
    }

    @ClickHandler(value = R.id.police_set_on_vehicle, cooldown = 1000)
    private void onSetOnVehicleBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        setOnVehicle(numbersList.get(selectedNumberPos));
    }

    private void selectVehicle(int position) {
        final var selected = vehicleList.get(position);
        selectedVehiclePos = position;
        // A vehicle with empty plate text has nothing to store, so only the empty message is
        // shown; otherwise only the to-storage button is shown.
        if (selected.plate.equals("")) {
            emptyView.setVisibility(View.VISIBLE);
            extendedStorageBtn.setVisibility(View.GONE);
            setOnVehicleBtn.setVisibility(View.GONE);
            toStorageBtn.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            setOnVehicleBtn.setVisibility(View.GONE);
            extendedStorageBtn.setVisibility(View.GONE);
            toStorageBtn.setVisibility(View.VISIBLE);
        }
    }

    private void selectNumber(int position) {
        final var number = numbersList.get(position);
        // The adapter keeps its own selected position for highlighting, and the full refresh
        // redraws the rows. selectedVehiclePos is left unchanged.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        selectedNumberPos = position;
        emptyView.setVisibility(View.GONE);
        toStorageBtn.setVisibility(View.GONE);
        extendedStorageBtn.setVisibility(View.VISIBLE);
        setOnVehicleBtn.setVisibility(View.VISIBLE);
    }

    private void toStorage(int id) {
        final var houses = GrandPolice.getInstance();
        // The GrandPolice screen is hidden while the dialog shows. The first action only shows it
        // again. The second sends policeMyNumbers_toStorage with the vehicle id, shows the screen
        // and closes GrandPolice.
        houses.getView().setVisibility(View.GONE);
        new ConfirmationMoveInStorageNumber(StringResources.getString(R.string.police_to_storage_confirmation),
                storagePrice,
                () -> showPoliceAfterToStorage(houses),
                () -> {
                    final var message = new RpcMessage("policeMyNumbers_toStorage");
                    message.putInt(id);
                    NvEventQueueActivity.sendRPC(message);
                    houses.getView().setVisibility(View.VISIBLE);
                    houses.close();
                }
        );
    }

    private void extendStorage(PoliceNumber number) {
        final var houses = GrandPolice.getInstance();
        // Same hide-then-confirm flow and storagePrice as toStorage, but PickOrBackCallback and
        // PurchaseResultCallback handle the outcomes.
        houses.getView().setVisibility(View.GONE);
        new ConfirmationMoveInStorageNumber(StringResources.getString(R.string.police_extend_storage_confirmation),
                storagePrice,
                new PickOrBackCallback(houses, 11),
                new PurchaseResultCallback(number, houses)
        );
    }

    private void setOnVehicle(PoliceNumber number) {
        final var houses = GrandPolice.getInstance();
        houses.getView().setVisibility(View.GONE);
        // The flow has two steps: first the vehicle picker, then a confirmation for the chosen
        // vehicle.
        new SelectVehicle(
                StringResources.getString(R.string.police_select_vehicle_title),
                vehicleList,
                new com.applovin.impl.sdk.ad.ScreenCallback(houses),
                (vehId) -> {
                    // The picker hands back a vehicle id, which is looked up again in vehicleList.
                    // If no vehicle matches, the screen is shown again and no confirmation opens.
                    final var vehicle = vehicleList.stream()
                            .filter(ve -> ve.id == vehId)
                            .findFirst()
                            .orElse(null);
                    if (vehicle == null) {
                        houses.getView().setVisibility(View.VISIBLE);
                        return;
                    }
                    final var numberText = number.sign;
                    new ConfirmationSetOnVehicleNumber(
                            vehicle.name,
                            numberText,
                            number.type,
                            new BackOrTaskCallback(houses),
                            new PlateOnVehicleCallback(number, vehicle, houses, 2)
                    );
                }
        );
    }

    public static void sendSetOnVehicleRpc(PoliceNumber number, PoliceVehicle vehicle, GrandPolice houses) {
        // Writes the plate id and then the vehicle id, in that order, then shows and closes
        // GrandPolice.
        final var message = new RpcMessage("policeSellNumber_setOnVehicle");
        message.putInt(number.id);
        message.putInt(vehicle.id);
        NvEventQueueActivity.sendRPC(message);
        houses.getView().setVisibility(View.VISIBLE);
        houses.close();
    }

    private static void sendExtendStorage(PoliceNumber number, GrandPolice houses) {
        final var message = new RpcMessage("policeSellNumber_extendStorage");
        message.putInt(number.id);
        NvEventQueueActivity.sendRPC(message);
        houses.getView().setVisibility(View.VISIBLE);
        houses.close();
    }

    @Subscribe
    public void addNumber(int id, int type, String sign, String region, int bought) {
        numbersList.add(new PoliceNumber(id, sign, region, PoliceNumber.NumberType.values()[type], bought));
    }

    @Subscribe
    public void addVehicle(int id, int type, String name, String license, int image) {
        // -1 would be an invalid index into values(), so it is changed to ordinal 4 before the
        // lookup.
        if (type == -1) {
            type = 4;
        }
        vehicleList.add(new PoliceVehicle(id, name, license, PoliceNumber.NumberType.values()[type], image));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // One full refresh after the add events shows everything appended to the shared lists.
        adapter.notifyDataSetChanged();
    }

    public static void sendExtendStorageRpc(PoliceNumber number, GrandPolice houses) {
        sendExtendStorage(number, houses);
    }

    public static void restoreViewFromSetOnVehicle(GrandPolice houses) {
        showPoliceAfterSetOnVehicle(houses);
    }

    public static void restoreViewFromSelectVehicle(GrandPolice houses) {
        showPoliceAfterSelectVehicle(houses);
    }

    public static void restoreViewFromToStorage(GrandPolice houses) {
        showPoliceAfterToStorage(houses);
    }

    public static void restoreViewFromExtendStorage(GrandPolice houses) {
        showPoliceAfterExtendStorage(houses);
    }

    /**
     * These static entry points forward row clicks to the private selection methods of the given
     * instance.
     */
    public static void onVehicleSelected(GrandPoliceMyNumbers instance, int position) {
        instance.selectVehicle(position);
    }

    public static void onNumberSelected(GrandPoliceMyNumbers instance, int position) {
        instance.selectNumber(position);
    }

    private static void showPoliceAfterSelectVehicle(GrandPolice houses) {
        houses.getView().setVisibility(View.VISIBLE);
    }

    private static void showPoliceAfterSetOnVehicle(GrandPolice houses) {
        houses.getView().setVisibility(View.VISIBLE);
    }

    private static void showPoliceAfterToStorage(GrandPolice houses) {
        houses.getView().setVisibility(View.VISIBLE);
    }

    private static void showPoliceAfterExtendStorage(GrandPolice houses) {
        houses.getView().setVisibility(View.VISIBLE);
    }

    public static boolean matchesVehicleId(int id, PoliceVehicle vehicle) {
        return vehicle.id == id;
    }

    @Override
    public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in the constructor, so events stop once the fragment itself
        // is destroyed, not merely its view.
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final var activity = NvUtil.getInstance().getActivity();
        final var v = new ViewBinder();
        v.bind(activity, this, view);
        this.binding = v;
        // Clearing first prevents duplicates when the view is recreated, because the add events
        // only append. The request is sent last, after the adapter exists, so complete has an
        // adapter to refresh.
        vehicleList.clear();
        numbersList.clear();
        adapter = new NumbersAdapter(vehicleList, numbersList, new ItemClickListener(this, 11),
                new com.applovin.impl.sdk.nativeAd.ScreenListener(this, 5), false);
        recyclerView.setAdapter(adapter);
        final var message = new RpcMessage("policeMyNumbers_getData");
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    public void setStoragePrice(int price) {
        storagePrice = price;
    }

}
