package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ClickListener;
import plates.PoliceNumber;
import plates.PoliceVehicle;

/**
 * The police my-numbers tab: first the player's vehicles with their plate ("no plate" when none),
 * then the numbers kept in storage. A vehicle row tells the vehicle listener its position in the
 * vehicles, a number row the number listener its position in the numbers; the chosen number is
 * highlighted through selectedPosition.
 */
public class NumbersAdapter extends RecyclerView.Adapter<NumbersAdapter.Holder> {
    static final int SELECTED = 0xFF2E7D32, PLAIN = 0x00000000, VEHICLE = 0xFF263238;

    public int selectedPosition = -1;
    private final List<PoliceVehicle> vehicles;
    private final List<PoliceNumber> numbers;
    private final ClickListener onVehicle;
    private final ClickListener onNumber;
    private final boolean compact;

    public NumbersAdapter(List<PoliceVehicle> vehicles, List<PoliceNumber> numbers, ClickListener onVehicle,
                          ClickListener onNumber, boolean compact) {
        this.vehicles = vehicles;
        this.numbers = numbers;
        this.onVehicle = onVehicle;
        this.onNumber = onNumber;
        this.compact = compact;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, compact ? 6 : 12, 16, compact ? 6 : 12);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        row.setId(com.telvinia.launcher.R.id.police_number_item);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position < vehicles.size()) {
            PoliceVehicle vehicle = vehicles.get(position);
            holder.text.setText(vehicle.name + "    " + (vehicle.plate.isEmpty() ? "-" : vehicle.plate));
            holder.text.setBackgroundColor(VEHICLE);
            holder.text.setOnClickListener(v -> onVehicle.onItemClick(holder.getBindingAdapterPosition()));
            return;
        }
        int index = position - vehicles.size();
        PoliceNumber number = numbers.get(index);
        holder.text.setText((number.sign + " " + number.region).trim());
        holder.text.setBackgroundColor(index == selectedPosition ? SELECTED : PLAIN);
        holder.text.setOnClickListener(v -> onNumber.onItemClick(holder.getBindingAdapterPosition() - vehicles.size()));
    }

    @Override
    public int getItemCount() {
        return vehicles.size() + numbers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
