/*
 * Binds the player's vehicles to parking rows, using the list passed in as is. Each bind paints
 * the row from its vehicle and selectedId, then attaches click handlers that pass the vehicle's
 * id, not its position, to the two IntConsumers.
 */
package parkingadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import parkingmodel.Vehicle;
import ui.ImageLoader;

/**
 * The car parking list: one row per vehicle with its picture, name and favourite star; the row of
 * {@link #selectedId} is marked. A tap on a row reports its vehicle id to the selection callback, a
 * tap on the star to the favourite callback.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.Holder> {
    /**
     * Colours are ARGB ints. The selected row background is opaque, an unselected row gets a faint
     * translucent white, and the star is tinted with one of the two star colours by favourite
     * state.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;
    static final int FAVORITE = 0xFFFFC820;
    static final int NOT_FAVORITE = 0x66FFFFFF;

    private final List<Vehicle> vehicles;
    private final IntConsumer onFavoriteClick;
    private final IntConsumer onSelect;
    /**
     * A value of -1 marks no row, as long as no vehicle has id -1. Changing it repaints rows only
     * when they are bound again.
     */
    public int selectedId = -1;

    public VehicleAdapter(List<Vehicle> vehicles, IntConsumer onFavoriteClick, IntConsumer onSelect) {
        this.vehicles = vehicles;
        this.onFavoriteClick = onFavoriteClick;
        this.onSelect = onSelect;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_car_parking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Vehicle vehicle = vehicles.get(position);
        holder.name.setText(vehicle.getCarName());
        ImageLoader.load(holder.image, vehicle.getCarTexture());
        // setColorFilter tints the star image itself, so the same drawable serves both favourite
        // states.
        holder.favorite.setColorFilter(vehicle.isFavorite() ? FAVORITE : NOT_FAVORITE);
        // The background and both listeners are set on every bind, because a recycled holder still
        // carries the previous vehicle's colour and handlers.
        holder.itemView.setBackgroundColor(vehicle.getId() == selectedId ? SELECTED : NORMAL);
        // Each lambda captures this bind's vehicle, so a tap reports the id shown in the row at
        // the time it was bound.
        holder.itemView.setOnClickListener(v -> onSelect.accept(vehicle.getId()));
        holder.favorite.setOnClickListener(v -> onFavoriteClick.accept(vehicle.getId()));
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatImageView favorite;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cp_item_image);
            name = view.findViewById(R.id.cp_item_name);
            favorite = view.findViewById(R.id.cp_item_favorite);
        }
    }
}
