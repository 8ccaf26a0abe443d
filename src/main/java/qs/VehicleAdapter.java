/*
 * Shows a list of vehicles as plain text rows built in code, without a layout file.
 * onCreateViewHolder makes a full-width white TextView, and onBindViewHolder puts the vehicle's
 * name in it and wires its tap to the listener's select with the vehicle's id. The list is kept as
 * given and read on each bind and count.
 */
package qs;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fr.ItemClickListener;
import models.Vehicle;

/**
 * Rows of the police vehicle picker: one line per vehicle with its name. A tapped row hands the
 * vehicle's id to the listener (the callers look the vehicle up by that id).
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.Holder> {

    private final List<? extends Vehicle> vehicles;
    private final ItemClickListener listener;

    public VehicleAdapter(List<? extends Vehicle> vehicles, ItemClickListener listener) {
        this.vehicles = vehicles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setId(com.telvinia.launcher.R.id.police_vehicle_item);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes raw pixels, while setTextSize below takes scaled sp.
        row.setPadding(16, 16, 16, 16);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Vehicle vehicle = vehicles.get(position);
        holder.name.setText(vehicle.name);
        // The click captures the vehicle bound at this position, so if the list changes without a
        // rebind, a tap still reports the earlier vehicle's id.
        holder.name.setOnClickListener(v -> listener.select(vehicle.id));
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
