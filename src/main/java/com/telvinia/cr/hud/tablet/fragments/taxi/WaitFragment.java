/*
 * Taxi waiting screen showing the price, the drivers online, the ride class and the driver name.
 * Each value has a setter that stores it and updates its text view only once bound. onViewCreated
 * replays whatever was stored before the view existed and skips each field's unset marker: -1 for
 * the numbers, TaxiClass.NONE for the class, and an empty string for the driver. Cancel logs an
 * analytics event and closes the taxi screen through the tablet singleton.
 */
package com.telvinia.cr.hud.tablet.fragments.taxi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletTaxi;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import analytics.Analytics;

import formatting.NumberFormatter;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ls.TaxiClass;

public class WaitFragment extends Fragment {
    private ViewBinder binding;
    /**
     * An empty string means no driver yet, and onViewCreated then leaves the view untouched.
     */
    private String driver = "";
    @BindView({R.id.taxi_driver})
    private AppCompatTextView driverView;
    private int driversOnTheLine = -1;
    @BindView({R.id.taxi_drivers})
    private AppCompatTextView driversOnTheLineView;
    private int price = -1;
    @BindView({R.id.taxi_price})
    private AppCompatTextView priceView;
    @BindView({R.id.taxi_class})
    private AppCompatTextView classView;
    /**
     * NONE marks the class as not chosen; any other value shows its label.
     */
    private TaxiClass taxiClass = TaxiClass.NONE;

    public WaitFragment() {
        super(R.layout.tablet_taxi_wait_fragment);
    }

    public static WaitFragment newInstance(int price, int drivers, TaxiClass taxiClass, String driver) {
        // The setters run before any view exists, so they only store the values.
        WaitFragment fragment = new WaitFragment();
        fragment.setPrice(price);
        fragment.setDriversOnTheLine(drivers);
        fragment.setTaxiClass(taxiClass);
        fragment.setDriver(driver);
        return fragment;
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(value = R.id.taxi_cancel, anim = R.anim.btn_click, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        Analytics.logEvent("taxi_cancelTaxi");
        // Closes the taxi screen altogether, whereas ConfirmFragment's cancel only steps back one
        // state.
        GrandTablet.instance.closeTaxi(GrandTabletTaxi.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = v;
        if (price != -1) priceView.setText(NumberFormatter.format(price));
        if (driversOnTheLine != -1) driversOnTheLineView.setText(NumberFormatter.format(driversOnTheLine));
        // Shows the enum's label text rather than its name.
        if (taxiClass != TaxiClass.NONE) classView.setText(taxiClass.label);
        if (!driver.isEmpty()) driverView.setText(driver);
    }

    public void setDriver(String driver) {
        this.driver = driver;
        if (driverView != null) driverView.setText(driver);
    }

    public void setDriversOnTheLine(int driversOnTheLine) {
        this.driversOnTheLine = driversOnTheLine;
        if (driversOnTheLineView != null)
            driversOnTheLineView.setText(NumberFormatter.format(driversOnTheLine));
    }

    public void setPrice(int price) {
        this.price = price;
        if (priceView != null) priceView.setText(NumberFormatter.format(price));
    }

    public void setTaxiClass(TaxiClass taxiClass) {
        this.taxiClass = taxiClass;
        // Unlike onViewCreated, this writes the label even for NONE once the view is bound.
        if (classView != null) classView.setText(taxiClass.label);
    }
}
