/*
 * Taxi rental screen that lists cars and lets the user filter them by class. The constructor
 * registers the screen with ScreenRegistry and EventBus, and the @Subscribe methods are the
 * handlers that EventBus calls. open must run before setItems, because init creates the adapter
 * and binds loadingView. setItems caches the full car list, and the type cards re-filter that
 * cache into the adapter. Picking a car fades this screen out and opens
 * GrandTaxiRentCarConfirmation. Back fades this screen in again, and confirm closes it and sends a
 * taxi_rentCar RPC with the car id.
 */
package com.telvinia.cr.businesses.taxi_rent_car;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import carlist.CarListAdapter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import rentcars.Car;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.SpaceItemDecoration;

import carclasses.CarClass;

import registry.ScreenRegistry;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@RpcNamespace(namespace = "rentTaxi")
public class GrandTaxiRentCar implements Screen, Closeable {
    @BindView(R.id.trc_recycler)
    private RecyclerView recyclerView;

    /**
     * These three lists are parallel and share one order (economy, comfort, business, all), so a
     * single index picks the card, label and check mark of the same type.
     */
    @BindView({R.id.trc_type_economy, R.id.trc_type_comfort, R.id.trc_type_business, R.id.trc_type_all})
    private List<MaterialCardView> typeViews;

    @BindView({R.id.trc_type_economy_text, R.id.trc_type_comfort_text, R.id.trc_type_business_text,R.id.trc_type_all_text})
    private List<AppCompatTextView> textViews;

    @BindView({R.id.trc_type_economy_complete, R.id.trc_type_comfort_complete, R.id.trc_type_business_complete, R.id.trc_type_all_complete})
    private List<AppCompatImageView> completeViews;


    /**
     * The full, unfiltered set from the last setItems; filter always starts from this, never from
     * what the adapter shows.
     */
    private final List<Car> cars = new ArrayList<>();
    @BindView(R.id.trc_loading)
    private View loadingView;
    private View rootView;
    private ViewBinder binding;

    private CarListAdapter adapter;
    private CarClass selectedClass = CarClass.NONE;

    public GrandTaxiRentCar() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private void filter() {
        List<Car> typeFiltered = new ArrayList<>();
        // With NONE every cached car passes; otherwise a car is kept when its numeric type equals
        // the selected class's ordinal.
        if (selectedClass == CarClass.NONE) {
            typeFiltered.addAll(cars);
        } else {
            for (Car car : cars) {
                if (car.type == selectedClass.ordinal()) {
                    typeFiltered.add(car);
                }
            }
        }
        adapter.setCars(typeFiltered);
    }

    /**
     * Returning true consumes every touch on the root, so touches do not reach views underneath
     * the screen.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.trc_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.trc_type_all, R.id.trc_type_economy, R.id.trc_type_comfort, R.id.trc_type_business}, anim = 2130771986, cooldown = 500)
    private void onTypeBtnClick(View view) {
        // Finds the position of the clicked card within typeViews by matching view ids, and falls
        // back to 0 if none matches. For example, a click on trc_type_comfort gives 1.
        int index = typeViews.stream().map(typeViews::indexOf).filter(i->typeViews.get(i).getId() == view.getId()).findFirst().orElse(0);
        // Every card, label and check mark is reset first, so afterwards only the clicked one is
        // highlighted.
        typeViews.forEach(GrandTaxiRentCar::setCardTransparent);
        textViews.forEach(GrandTaxiRentCar::setTextWhite);
        completeViews.forEach(GrandTaxiRentCar::hideImage);

        typeViews.get(index).setCardBackgroundColor(0xffffc820);
        textViews.get(index).setTextColor(0xff11101c);
        completeViews.get(index).setVisibility(View.VISIBLE);

        // The card index becomes the class ordinal, so typeViews order must match CarClass
        // declaration order.
        selectedClass = CarClass.values()[index];
        filter();
    }

    private static void setCardTransparent(MaterialCardView card) {
        card.setCardBackgroundColor(0x1fffffff);
    }

    private static void hideImage(AppCompatImageView img) {
        img.setVisibility(View.GONE);
    }

    private static void setTextWhite(AppCompatTextView text) {
        text.setTextColor(0xffffffff);
    }

    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setItems(List<Car> items) {
        cars.clear();
        cars.addAll(items);
        // The adapter gets the raw incoming list, not a filtered copy, so any currently selected
        // class is not applied until the next type click.
        adapter.setCars(items);
        loadingView.setVisibility(View.GONE);
    }

    private void onCarOrdered(Car car) {
        // The screen is closed before the RPC is sent; the message carries only the car id.
        close();
        RpcMessage message = new RpcMessage("taxi_rentCar");
        message.add(car.id);
        NvEventQueueActivity.sendRPC(message);
    }

    private void onCarSelected(Car car) {
        // The list screen is only faded out, not released, so the back callback can animate the
        // same rootView in again.
        ViewUtils.fadeOut(rootView, null);
        new GrandTaxiRentCarConfirmation(
                car,
                () -> ViewUtils.animateIn(rootView),
                () -> onCarOrdered(car)
        );
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_taxi_rent_car;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandTaxiRentCar::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // The adapter starts empty; rows appear only after setItems delivers cars, and until then
        // loadingView stays visible.
        adapter = new CarListAdapter(new ArrayList<>(), this::onCarSelected);
        ViewUtils.runAfterAnimation(rootView, new RentDataAnimationListener());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getPixelSize(R.dimen._3sdp)));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // The class filter resets on every close, but the cars cache is kept until the next
        // setItems replaces it.
        selectedClass = CarClass.NONE;
        ViewUtils.release(rootView);
    }
}
