package aq;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import bq.PrizeItem;
import jq.RowHolder;

/** The prizes of a Summer Rush stage in its info window (two rows). */
public class PrizeAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<PrizeItem> items = new ArrayList<>();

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
    }
}
