package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import bq.PrizeItem;
import jq.RowHolder;

/**
 * The Summer Rush main page's case prizes (and, as its subclasses, looks and transport); a tap tells the listener
 * (which opens the store).
 */
public class CasesAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<PrizeItem> items = new ArrayList<>();
    public Consumer<PrizeItem> listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        PrizeItem item = items.get(position);
        holder.showPrize(item.texture, item.rarity, item.name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.accept(item);
        });
    }
}
