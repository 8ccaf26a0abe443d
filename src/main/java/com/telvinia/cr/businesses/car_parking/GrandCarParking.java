/*
 * Shows a paged list of the player's stored vehicles and sends actions on the selected one to the
 * game side as RPC messages. show() inflates the layout, and init() binds the views, builds the
 * adapter over the shared vehicles list and requests page 1. Replies come back through the
 * @Subscribe methods: addVehicles appends a page, and setSellData opens a sell prompt. Tapping a
 * row stores selectedId, which every action button needs; each button handler returns early while
 * it is -1. The scroll listener asks for another page while isLoading is false and the list length
 * is a multiple of 20.
 */
package com.telvinia.cr.businesses.car_parking;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.car_showroom.view.GrandCarShowroomConfirmation;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import parkingadapter.VehicleAdapter;

import binder.ViewBinder;

import parkingmodel.Vehicle;

import inject.BindView;

import click.ClickHandler;

import scroll.ScrollLoadListener;

import strings.StringResources;

import ui.ViewUtils;

@RpcNamespace(namespace = "carParking")
public class GrandCarParking implements Screen, Closeable {
    @BindView(R.id.cp_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.cp_sell)
    private View sellBtn;

    @BindView(R.id.cp_use_text)
    private AppCompatTextView useBtnText;

    @BindView(R.id.cp_can_not_be_sold)
    private LinearLayoutCompat canNotBeSoldContainer;

    @BindView(R.id.cb_badge_text)
    private AppCompatTextView cbBadgeText;

    @BindView(R.id.cp_gps)
    private View gpsBtn;

    @BindView(R.id.cp_evacuate)
    private View evacuateBtn;

    private VehicleAdapter adapter;
    private View rootView;
    private ViewBinder binding;

    /**
     * Page numbers start at 1, and loadMore advances this before each further request.
     */
    private int currentPage = 1;
    /**
     * -1 means no vehicle is selected, and init resets it to that value on each show.
     */
    private int selectedId = -1;
    /**
     * Set when a further page is requested and cleared when addVehicles receives it, so scrolling
     * cannot ask for the same page twice in the meantime.
     */
    private boolean isLoading = false;

    /**
     * The same list instance goes to VehicleAdapter, so appending here and calling
     * notifyDataSetChanged is what updates the rows.
     */
    private final List<Vehicle> vehicles = new ArrayList<>();

    public GrandCarParking() {
        // Registering lets the @Subscribe methods below receive events; nothing in this class
        // unregisters.
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    private void addVehicles(List<Vehicle> vehicles) {
        // Clearing the flag first lets loadMore ask for the next page again.
        isLoading = false;
        this.vehicles.addAll(vehicles);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    private void setSellData(int vehicleId, int sellPrice) {
        // If vehicleId is not in the loaded list, no prompt is shown. The price comes from the
        // reply, not from the Vehicle, and confirming sends the sale for this vehicleId.
        vehicles
                .stream()
                .filter(vehicle -> vehicle.getId() == vehicleId)
                .findFirst()
                .ifPresent(vehicle ->
                        new GrandCarShowroomConfirmation(
                                StringResources.getString(R.string.cr_sell_confirmation),
                                StringResources.getString(R.string.sell),
                                vehicle.getCarName(),
                                vehicle.getCarTexture(),
                                sellPrice,
                                () -> BetSender.send(vehicleId, "carParking_sellVehicle")
                        )
                );
    }

    private void getData() {
        RpcMessage rpcMessage2 = new RpcMessage("carParking_getData");
        rpcMessage2.writeInt(currentPage);
        NvEventQueueActivity.sendRPC(rpcMessage2);
    }

    private void selectVehicle(int selectedId) {
        this.selectedId = selectedId;
        // The adapter keeps its own copy of the id so it can mark the selected row after the full
        // rebind.
        adapter.selectedId = selectedId;
        adapter.notifyDataSetChanged();
        vehicles
                .stream()
                .filter(vehicle -> vehicle.getId() == selectedId)
                .findFirst()
                .ifPresent(this::applyVehicleState);
    }

    private void applyVehicleState(Vehicle vehicle) {
        if(vehicle.isExclusive())
            cbBadgeText.setText(R.string.exclusive);
        useBtnText.setText(vehicle.isSpawned() ? R.string.cr_unload : R.string.cr_load);
        // Sell, evacuate and map-point controls are shown only for a spawned vehicle, and sell is
        // greyed out for an exclusive one.
        sellBtn.setVisibility(vehicle.isSpawned() ? View.VISIBLE : View.GONE);
        setCardViewEnabled(sellBtn, !vehicle.isExclusive());
        canNotBeSoldContainer.setVisibility(vehicle.isExclusive() ? View.VISIBLE : View.GONE);
        evacuateBtn.setVisibility(vehicle.isSpawned() ? View.VISIBLE : View.GONE);
        gpsBtn.setVisibility(vehicle.isSpawned() ? View.VISIBLE : View.GONE);
        // Example: a spawned, non-exclusive vehicle with timeToEnd 30 gets a visible, enabled sell
        // button. With timeToEnd 120 this block runs, and the same button stays visible but is
        // dimmed and cannot be clicked.
        if(vehicle.getTimeToEnd() > 60) {
            cbBadgeText.setText(R.string.arena_items_permanent);
            canNotBeSoldContainer.setVisibility(View.VISIBLE);
            setCardViewEnabled(sellBtn, false);
        }
    }

    private void setCardViewEnabled(View view, Boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setFocusable(enabled);
        // Disabled controls stay on screen at 20% opacity instead of being hidden.
        view.setAlpha(enabled ? 1.0f : 0.2f);
    }

    private void setFavorite(int vehicleId) {
        vehicles.
                stream().
                filter(vehicle -> vehicle.getId() == vehicleId).
                findFirst().
                ifPresent(GrandCarParking::sendFavoriteStatus);
    }

    private static void sendFavoriteStatus(Vehicle vehicle) {
        RpcMessage rpcMessage2 = new RpcMessage("carParking_setFavotiteStatus");
        rpcMessage2.writeInt(vehicle.getId());
        // Sends the negation of the locally held flag; the Vehicle in the list is not changed
        // here.
        rpcMessage2.writeBoolean(!vehicle.isFavorite());
        NvEventQueueActivity.sendRPC(rpcMessage2);
    }

    @ClickHandler(anim = 2130771986, value = R.id.cp_evacuate, cooldown = 1000)
    private void evacuateVehicle(View view) {
        if(selectedId == -1)
            return;
        RpcMessage rpcMessage2 = new RpcMessage("carParking_evacuateVehicle");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
        // Evacuate, map point and use all close the screen right after sending, while sell waits
        // for the setSellData reply.
        close();
    }

    @ClickHandler(anim = 2130771986, value = R.id.cp_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(anim = 2130771986, value = R.id.cp_sell, cooldown = 1000)
    private void sellVehicle(View view) {
        if(selectedId == -1)
            return;
        // This only asks for the sale details; the sale itself is sent from the confirmation
        // created in setSellData.
        RpcMessage rpcMessage2 = new RpcMessage("carParking_getSellData");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
    }

    @ClickHandler(anim = 2130771986, value = R.id.cp_gps, cooldown = 1000)
    private void setMapPoint(View view) {
        if(selectedId == -1)
            return;
        RpcMessage rpcMessage2 = new RpcMessage("carParking_setMapPoint");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
        close();
    }

    @ClickHandler(anim = 2130771986, value = R.id.cp_use, cooldown = 1000)
    private void useVehicle(View view) {
        if(selectedId == -1)
            return;
        RpcMessage rpcMessage2 = new RpcMessage("carParking_useVehicle");
        rpcMessage2.writeInt(selectedId);
        NvEventQueueActivity.sendRPC(rpcMessage2);
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_car_parking;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View mainView) {
        this.rootView = mainView;

        // Consuming every touch on the root keeps touches from reaching whatever lies beneath the
        // screen.
        mainView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        // Fills the @BindView fields, which are null before this call, so nothing above may use
        // them earlier.
        binding.bind(NvUtil.getInstance().getActivity(), this, mainView);

        adapter = new VehicleAdapter(vehicles, this::setFavorite, this::selectVehicle);
        recyclerView.setAdapter(adapter);

        // The layout must set a LinearLayoutManager: if none is set, requireNonNull throws, and a
        // different type fails the cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
        recyclerView.addOnScrollListener(new ScrollLoadListener(linearLayoutManager) {
            @Override
            public boolean isLoading() {
                return GrandCarParking.this.isLoading;
            }
            @Override
            public void loadMore() {
                // A page that is not full means there is nothing more to load
                if(GrandCarParking.this.vehicles.size() % 20 != 0)
                    return;
                // Example: with 40 vehicles loaded, 40 % 20 is 0, so page 3 is requested; with 37,
                // the return above fires. An empty list also passes the check, since 0 % 20 is 0.
                GrandCarParking.this.isLoading = true;
                currentPage++;
                getData();
            }
        });

        // Clearing and resetting here makes a repeated show start again from page 1 with nothing
        // selected.
        vehicles.clear();
        currentPage = 1;
        selectedId = -1;
        getData();
    }

    @Subscribe
    public void show() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        // onDestroy only unbinds the views and removes the root view, so a later show can build
        // the screen again.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if(binding != null)
            binding.unbind();
        ViewUtils.removeView(rootView);
    }
}
