/*
 * Confirmation dialog for one rental car, built and shown entirely from its constructor. It
 * registers with ScreenRegistry, stores the car and two callbacks, then inflates the layout and
 * runs init. init binds the views, writes the car's name, class label and formatted price, loads
 * its image and shows the root. Each button runs its callback first and then closes the dialog,
 * which unbinds the views and releases the root.
 */
package com.telvinia.cr.businesses.taxi_rent_car;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rentcars.Car;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import carclasses.CarClass;

import registry.ScreenRegistry;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandTaxiRentCarConfirmation implements Screen, Closeable {
    private final Car car;
    private final Runnable onBack;
    private final Runnable onConfirm;
    @BindView(R.id.trc_image)
    private AppCompatImageView carImage;
    @BindView(R.id.trc_car_name)
    private AppCompatTextView carName;
    @BindView(R.id.trc_car_class)
    private AppCompatTextView carClass;
    @BindView(R.id.trc_price)
    private AppCompatTextView carPrice;
    private View rootView;
    private ViewBinder binding;

    public GrandTaxiRentCarConfirmation(Car car, Runnable onBack, Runnable onConfirm) {
        ScreenRegistry.instance.register(this);
        this.car = car;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        // The fields are assigned before init, because init reads car to fill the views.
        init(ViewUtils.inflate(getLayoutId()));

    }

    @ClickHandler(value = R.id.trcb_btn_back, anim = 2130771986, cooldown = 1000)
    private void onBackBtnClick(View view) {
        // onBack runs before close, so the caller's screen starts animating back in while this one
        // is released.
        onBack.run();
        close();
    }

    @ClickHandler(value = R.id.trcb_btn_ok, anim = 2130771986, cooldown = 1000)
    private void onConfirmBtnClick(View view) {
        // onConfirm runs before close; in GrandTaxiRentCar this closes the list screen and sends
        // the rental RPC.
        onConfirm.run();
        close();
    }


    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_taxi_rent_car_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandTaxiRentCarConfirmation::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        carName.setText(car.name);
        // car.type must be a valid CarClass ordinal, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        carClass.setText(CarClass.values()[car.type].label);
        carPrice.setText(NumberFormatter.format(car.price));

        ImageLoader.load(carImage, car.textureName);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never reached the bind step.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
