/*
 * Shows vehicles as RecyclerView rows with a 1-based position, title, GC price, an optional
 * struck-through old price and a preview image. It marks the row whose id equals the selected
 * vehicle id from GrandDonate.instance.vehicles. onCreateViewHolder inflates a row, adds it to
 * views and builds a ViewHolder that binds its annotated fields and hands its ViewBinder to
 * GrandDonate.instance.vehicles. onBindViewHolder fills the row and sets a click handler built
 * from the adapter and position.
 */
package com.telvinia.cr.donate.adapters;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import b1.ItemCallback;

import layouts.ViewInflater;

import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.GrandDonateVehicles;
import com.telvinia.launcher.R;

import hj.AdapterClickHandler;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import ui.ImageLoader;

public final class GrandDonateVehiclesAdapter extends RecyclerView.Adapter {
    @Nullable
    public ItemCallback binding;
    /**
     * This is the caller's list itself, not a copy. Its size drives getItemCount and its positions
     * are indexed by onBindViewHolder.
     */
    public final List<GrandDonateVehicles.Vehicle> items;
    public final ArrayList views = new ArrayList();

    public GrandDonateVehiclesAdapter(List<GrandDonateVehicles.Vehicle> list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GrandDonateVehicles.Vehicle vehicle = this.items.get(position);
        // The selected id is read once per bind, so rows already on screen keep their old
        // highlight until they are bound again.
        int selectedVehicleId = GrandDonate.instance.vehicles.getSelectedVehicleId();
        View view = viewHolder.bg;
        if (selectedVehicleId == vehicle.id) {
            view.setBackgroundResource(R.drawable.donate_vehicles_selected_item_bg);
        } else {
            view.setBackgroundResource(R.drawable.donate_vehicles_item_bg);
        }
        viewHolder.id.setText(String.valueOf(position + 1));
        viewHolder.title.setText(vehicle.title);
        AppCompatTextView appCompatTextView = viewHolder.price;
        // The current price is concatenated as a plain int, e.g. price 900 gives "900 GC". The old
        // price below goes through NumberFormatter instead.
        appCompatTextView.setText(vehicle.price + " GC");
        int oldPrice = vehicle.oldPrice;
        // Zero means no old price. The GONE branch is needed because holders are reused and may
        // still show another vehicle's old price.
        if (oldPrice != 0) {
            viewHolder.oldPrice.setVisibility(View.VISIBLE);
            viewHolder.oldPrice.setText(Html.fromHtml("<s>" + NumberFormatter.format(oldPrice) + " GC</s>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.oldPrice.setVisibility(View.GONE);
        }
        ImageLoader.load(viewHolder.preview, vehicle.preview);
        // The position is fixed when the handler is created, so it stays as of this bind.
        viewHolder.getView().setOnClickListener(new AdapterClickHandler(this, position, 2));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.grand_donate_vehicles_item, viewGroup, false);
        this.views.add(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.donate_veh_item_bg)
        public View bg;
        @BindView(R.id.donate_veh_item_id)
        public AppCompatTextView id;
        private final View mView;
        @BindView(R.id.donate_veh_item_old_price)
        public AppCompatTextView oldPrice;
        @BindView(R.id.donate_veh_item_preview)
        public AppCompatImageView preview;
        @BindView(R.id.donate_veh_item_price)
        public AppCompatTextView price;
        @BindView(R.id.donate_veh_item_title)
        public AppCompatTextView title;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.mView = view;
            ViewBinder viewBinder = new ViewBinder();
            viewBinder.bind(GrandDonate.instance.activity, this, view);
            // This runs once per created holder, with that holder's own binder.
            GrandDonate.instance.vehicles.setAdapterBinding(viewBinder);
        }

        public View getView() {
            return this.mView;
        }
    }
}
