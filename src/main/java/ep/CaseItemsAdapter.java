package ep;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import items.ItemDefinition;
import ui.ImageLoader;

/**
 * The strip of a roulette (the China roulette): its prizes over and over without end, each cell
 * with the prize's picture, name and rarity colour. The cell at stopIndex, where a spin stops,
 * shows the prize won (trueItemId, an index into items).
 */
public class CaseItemsAdapter extends RecyclerView.Adapter<CaseItemsAdapter.Holder> {
    public List<ItemDefinition> items;
    public int stopIndex = -1;
    public int trueItemId = -1;

    public CaseItemsAdapter(List<ItemDefinition> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemDefinition item = position == stopIndex && trueItemId >= 0 && trueItemId < items.size()
                ? items.get(trueItemId) : items.get(position % items.size());
        holder.name.setText(item.title);
        ImageLoader.load(holder.icon, item.texture);
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(item.rarity));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View rarity;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
            rarity = view.findViewById(R.id.roulette_item_rarity);
        }
    }
}
