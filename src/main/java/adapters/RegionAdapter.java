package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ClickListener;

/**
 * The region rows of the plate number tab for the chosen country ("77 Moscow"); the chosen row is
 * highlighted, and a tap hands its position (the region id) to the listener.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.Holder> {
    static final int SELECTED = 0xFF2E7D32, PLAIN = 0x00000000;

    public List<String> regions;
    /** The country the list is of (KZ 0, BY 1, UA 2, RU 3). */
    public int countryIndex;
    public int selectedPosition = -1;
    private final ClickListener listener;

    public RegionAdapter(List<String> regions, ClickListener listener) {
        this.regions = regions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 12, 16, 12);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        row.setId(com.telvinia.launcher.R.id.police_region_item);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(regions.get(position).replace('_', ' '));
        holder.text.setBackgroundColor(position == selectedPosition ? SELECTED : PLAIN);
        holder.text.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
