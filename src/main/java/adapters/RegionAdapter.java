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

import fr.ItemClickListener;

/**
 * The regions of the plate country chosen ("code name" each, shown as code and name); a tap tells
 * the listener the row's position, and the screen marks it as selected.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.Holder> {
    public List<String> regions;
    public int selectedPosition = -1;
    /** The country the regions are of (0 KZ, 1 BY, 2 UA, 3 RU). */
    public int countryIndex = -1;
    private final ItemClickListener listener;

    public RegionAdapter(List<String> regions, ItemClickListener listener) {
        this.regions = regions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_police_region_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        String[] parts = regions.get(position).split("\\s+", 2);
        holder.code.setText(parts[0]);
        holder.name.setText(parts.length > 1 ? parts[1] : "");
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> listener.select(position));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView name;

        Holder(View view) {
            super(view);
            code = view.findViewById(R.id.region_code);
            name = view.findViewById(R.id.region_name);
        }
    }
}
