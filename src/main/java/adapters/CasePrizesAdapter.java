/*
 * Shows each CasePrize in the shared event row layout through RowHolder.showPrize, using its
 * texture, rarity and name; the rows take no taps.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import models.CasePrize;
import jq.RowHolder;

/** The prizes a Summer Rush store case may give. */
public class CasePrizesAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<CasePrize> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CasePrize item = items.get(position);
        holder.showPrize(item.texture, item.rarity, item.name);
    }
}
