package adapters;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import bq.PrizeItem;
import jq.RowHolder;
import ui.ImageLoader;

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
        ImageLoader.load(holder.image, item.texture);
        if (item.rarity >= 0 && item.rarity < GrandCraft.rarityColors.length) {
            holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.rarity]));
        }
        holder.title.setText(item.name);
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.accept(item);
        });
    }
}
