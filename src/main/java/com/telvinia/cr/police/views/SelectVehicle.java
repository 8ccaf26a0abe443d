/*
 * Shows a titled list of vehicles and passes the tapped position to the caller's listener, or runs
 * the back callback, then closes itself after either one. The constructor inflates the layout and
 * runs init at once, so every field that init reads must already be set. init binds the views,
 * builds the adapter and sets the title. close leads into onDestroy, which unbinds and releases
 * the root view.
 */
package com.telvinia.cr.police.views;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import qs.VehicleAdapter;

import models.Vehicle;

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import fr.ItemClickListener;

public class SelectVehicle implements Screen, Closeable {

    @BindView(R.id.police_header_title) private AppCompatTextView titleView;

    @BindView(R.id.vehicles_recycler) private RecyclerView vehiclesRecycler;

    private ViewBinder binding;
    private View rootView;

    private VehicleAdapter adapter;

    private final String title;
    private final List<? extends Vehicle> vehicles;
    private final BackCallback onBackBtnClick;
    private final ItemClickListener onItemClick;




    /**
     * The four fields must be assigned before init, because init reads title, vehicles and
     * onItemClick right away.
     */
    public SelectVehicle(String title, List<? extends Vehicle> vehicles, BackCallback onBackBtnClick, ItemClickListener onItemClick){
        this.title = title;
        this.vehicles = vehicles;
        this.onBackBtnClick = onBackBtnClick;
        this.onItemClick = onItemClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /** The same, with the pick's callback first (the region page's order). */
    public SelectVehicle(String title, List<? extends Vehicle> vehicles, ItemClickListener onItemClick, BackCallback onBackBtnClick) {
        this(title, vehicles, onBackBtnClick, onItemClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_select_vehicle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this one
        this.rootView.setOnTouchListener((v, event) -> true);

        // binding is stored only after bind returns, so if bind throws, the field stays null and
        // onDestroy skips unbind.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The adapter gives this listener a position, which is passed on before close runs, so the
        // caller handles the pick while the screen is still open.
        this.adapter = new VehicleAdapter(this.vehicles, (position) -> {
            onItemClick.select(position);
            close();
        });
        this.vehiclesRecycler.setAdapter(adapter);

        // titleView is used only after bind has run above.
        titleView.setText(title);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if(this.binding!=null) {
            this.binding.unbind();
        }
        ViewUtils.release(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(R.id.police_back_btn)
    private void onBackBtnClick(View view) {
        // The callback runs before close, so it still sees the view attached; if it throws, close
        // is skipped.
        this.onBackBtnClick.call();
        close();
    }
}
