package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ClickListener;
import models.Vehicle;

/**
 * The number rows of the police sell and market tabs: the plate and a detail (the date bought, or
 * the price on sale). A tap picks the row (the chosen row is highlighted by the screen through
 * selectedPosition) and tells both listeners its position.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.Holder> {
    static final int SELECTED = 0xFF2E7D32, PLAIN = 0x00000000;

    /** What a number row shows. */
    public interface Row {
        String plate();

        String detail();
    }

    public int selectedPosition = -1;
    private final List<? extends Vehicle> vehicles;
    private final List<? extends Row> numbers;
    private final ClickListener onSelect;
    private final ClickListener onClick;
    private final boolean market;

    public NumberAdapter(List<? extends Vehicle> vehicles, List<? extends Row> numbers, ClickListener onSelect,
                         ClickListener onClick, boolean market) {
        this.vehicles = vehicles;
        this.numbers = numbers;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.market = market;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 12, 16, 12);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        row.setId(com.telvinia.launcher.R.id.police_number_item);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Row number = numbers.get(position);
        holder.text.setText(number.plate() + "    " + number.detail());
        holder.text.setBackgroundColor(position == selectedPosition ? SELECTED : PLAIN);
        holder.text.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            onSelect.onItemClick(at);
            onClick.onItemClick(at);
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
