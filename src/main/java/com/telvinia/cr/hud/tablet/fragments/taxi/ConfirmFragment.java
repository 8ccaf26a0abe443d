/*
 * Taxi confirmation step showing the ride price and the number of drivers online. Values can be
 * given through newInstance before the view exists, or later. Each setter stores the number and
 * writes the text only if its view is bound. onViewCreated replays the stored values, with -1
 * meaning not set. Cancel returns the taxi flow to its previous state, and confirm only logs an
 * analytics event.
 */
package com.telvinia.cr.hud.tablet.fragments.taxi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.hud.tablet.GrandTabletTaxi;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import analytics.Analytics;

import formatting.NumberFormatter;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class ConfirmFragment extends Fragment {
    private ViewBinder binding;
    /**
     * -1 marks the value as not set, and onViewCreated then leaves the text as the layout has it.
     */
    private int driversOnTheLine = -1;
    @BindView({R.id.taxi_drivers})
    private AppCompatTextView driversOnTheLineView;
    private int price = -1;
    @BindView({R.id.taxi_price})
    private AppCompatTextView priceView;

    public ConfirmFragment() {
        super(R.layout.tablet_taxi_confirm_fragment);
    }

    public static ConfirmFragment newInstance(int price, int drivers) {
        // No view exists yet here, so the setters only store the values.
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.setPrice(price);
        fragment.setDriversOnTheLine(drivers);
        return fragment;
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(value = R.id.taxi_cancel, anim = R.anim.btn_click, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        GrandTabletTaxi.getInstance().openPreviousState();
    }

    @ClickHandler(value = R.id.taxi_confirm, anim = R.anim.btn_click, cooldown = 1000)
    private void onConfirmBtnClick(View view) {
        // Only logs the event; this handler sends no RPC and changes no screen.
        Analytics.logEvent("taxi_confirm");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null if the view was never created.
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = v;
        // Both values are shown through NumberFormatter rather than as raw ints.
        if (price != -1) priceView.setText(NumberFormatter.format(price));
        if (driversOnTheLine != -1) driversOnTheLineView.setText(NumberFormatter.format(driversOnTheLine));
    }

    public void setDriversOnTheLine(int num) {
        this.driversOnTheLine = num;
        if (driversOnTheLineView != null)
            driversOnTheLineView.setText(NumberFormatter.format(num));
    }

    public void setPrice(int num) {
        this.price = num;
        if (priceView != null) priceView.setText(NumberFormatter.format(num));
    }
}
