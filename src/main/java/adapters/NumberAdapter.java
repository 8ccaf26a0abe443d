/*
 * Builds one list from two: adapter positions below the vehicle count are vehicles, and later
 * positions are numbers offset by that count. Elements arrive untyped and are sorted out at bind
 * time: vehicles are cast to Vehicle, and numbers are drawn according to which of three number
 * types they are. Both callbacks get list-local indices rather than adapter positions, and
 * selectedPosition uses the same number index.
 */
package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import fr.ItemClickListener;
import model.NumberEntry;
import models.Vehicle;
import strings.StringResources;

/**
 * The plate screens' list: the vehicles first (each with the plate it carries), then the numbers
 * (the player's numbers, or with forSale the numbers players sell, with their price). A tap on a
 * number tells onNumber its position among the numbers, a tap on a vehicle tells onVehicle its
 * position among the vehicles; the selected number is marked.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.Holder> {
    /**
     * An index into the numbers list, not an adapter position; -1 marks none. Rows read it only
     * when bound, so a change shows once those rows are bound again.
     */
    public int selectedPosition = -1;
    private final List<?> vehicles;
    private final List<?> numbers;
    private final ItemClickListener onNumber;
    private final ItemClickListener onVehicle;
    private final boolean forSale;

    public NumberAdapter(List<?> vehicles, List<?> numbers, ItemClickListener onNumber, ItemClickListener onVehicle,
                         boolean forSale) {
        this.vehicles = vehicles;
        this.numbers = numbers;
        this.onNumber = onNumber;
        this.onVehicle = onVehicle;
        this.forSale = forSale;
    }

    @Override
    public int getItemCount() {
        // E.g. two vehicles and three numbers give five rows.
        return vehicles.size() + numbers.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_police_number_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        if (position < vehicles.size()) {
            Vehicle vehicle = (Vehicle) vehicles.get(position);
            holder.title.setText(vehicle.name);
            // Only the police vehicle subtype carries a plate; other vehicles show no detail.
            holder.detail.setText(vehicle instanceof plates.PoliceVehicle ? ((plates.PoliceVehicle) vehicle).plate : "");
            // Vehicle rows are never marked, and the flag is cleared because a recycled view may
            // have held a selected number.
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(v -> onVehicle.select(position));
            return;
        }
        // With two vehicles, position 3 gives number index 1.
        int index = position - vehicles.size();
        Object number = numbers.get(index);
        if (number instanceof NumberEntry) {
            NumberEntry entry = (NumberEntry) number;
            holder.title.setText(entry.number + " " + entry.region);
            // The price with the currency string appears only in the for-sale list.
            holder.detail.setText(forSale ? NumberFormatter.format(entry.price) + StringResources.getString(R.string.currency_0) : "");
        } else if (number instanceof models.PoliceNumber) {
            models.PoliceNumber own = (models.PoliceNumber) number;
            holder.title.setText(own.sign + " " + own.region);
            // A nonzero sale status shows the on-sale string; otherwise the row shows the number's
            // date.
            holder.detail.setText(own.saleStatus != 0 ? StringResources.getString(R.string.police_on_sale) : own.date);
        } else if (number instanceof plates.PoliceNumber) {
            plates.PoliceNumber own = (plates.PoliceNumber) number;
            holder.title.setText(own.sign + " " + own.region);
            holder.detail.setText(StringResources.getString(R.string.police_in_storage));
        }
        // Compared with the number index, so selectedPosition 1 marks position 3 in the example
        // above.
        holder.itemView.setSelected(index == selectedPosition);
        holder.itemView.setOnClickListener(v -> onNumber.select(index));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.number_title);
            detail = view.findViewById(R.id.number_detail);
        }
    }
}
