/*
 * Shows service items as RecyclerView rows, each with its 1-based position, title and a price
 * line, and highlights the row whose id equals the selected service id read from
 * GrandDonate.instance.services. onCreateViewHolder inflates a row, records it in views and builds
 * a ViewHolder whose annotated fields are filled by ViewBinder. onBindViewHolder then writes those
 * fields and attaches a click listener.
 */
package com.telvinia.cr.donate.adapters;

import strings.StringResources;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.applovin.impl.ServiceRowClickListener;
import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.GrandDonateServices;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import vi.ServiceClickListener;

public final class GrandDonateServicesAdapter extends RecyclerView.Adapter {
    @Nullable
    public ServiceRowClickListener itemClickListener;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes appear only after
     * the adapter is notified.
     */
    public final List<GrandDonateServices.ServiceItem> items;
    public final ArrayList views = new ArrayList();

    public GrandDonateServicesAdapter(List<GrandDonateServices.ServiceItem> list) {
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
        // The selected id is read on every bind, so a changed selection shows only on rows that
        // are bound again.
        if (GrandDonate.instance.services.getSelectedServiceId() == this.items.get(position).id) {
            viewHolder.bg.setBackgroundResource(R.drawable.donate_vehicles_selected_item_bg);
        } else {
            viewHolder.bg.setBackgroundResource(R.drawable.donate_vehicles_item_bg);
        }
        GrandDonateServices.ServiceItem service = this.items.get(position);
        viewHolder.id.setText(String.valueOf(position + 1));
        viewHolder.title.setText(service.title);
        int servicePrice = service.level;
        // A level of zero shows the GC price, e.g. gcPrice 250 gives "250 GC". Any other level is
        // passed as the argument of the service_price string instead of a GC amount.
        if (servicePrice == 0) {
            AppCompatTextView appCompatTextView = viewHolder.price;
            appCompatTextView.setText(service.gcPrice + " GC");
        } else {
            viewHolder.price.setText(StringResources.getString(R.string.service_price, Integer.valueOf(servicePrice)));
        }
        // The position is captured now, so the listener keeps this value until the row is bound
        // again.
        viewHolder.getView().setOnClickListener(new ServiceClickListener(this, position));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.grand_donate_services_item, viewGroup, false);
        this.views.add(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.donate_service_item_bg)
        public View bg;
        @BindView(R.id.donate_service_item_id)
        public AppCompatTextView id;
        private final View mView;
        @BindView(R.id.donate_service_item_price)
        public AppCompatTextView price;
        @BindView(R.id.donate_service_item_title)
        public AppCompatTextView title;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.mView = view;
            ViewBinder viewBinder = new ViewBinder();
            // GrandDonate.instance must already exist when rows are created, because its activity
            // is read here.
            viewBinder.bind(GrandDonate.instance.activity, this, view);
        }

        public View getView() {
            return this.mView;
        }
    }
}
