package jq;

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

import ui.ImageLoader;

/**
 * The strip of the alchemy event's roulette: its prizes over and over without end, each cell with the
 * prize's picture, name and rarity colour. The cell at stopPosition, where a spin stops, shows the prize won (wonIndex, an index
 * into prizes).
 */
public class AlchemyRouletteStripAdapter extends RecyclerView.Adapter<AlchemyRouletteStripAdapter.Holder> {
    public List<kq.AlchemyRoulettePrize> prizes;
    public int stopPosition = -1;
    public int wonIndex = -1;

    public AlchemyRouletteStripAdapter(List<kq.AlchemyRoulettePrize> items) {
        this.prizes = items;
    }

    @Override
    public int getItemCount() {
        return prizes == null || prizes.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        kq.AlchemyRoulettePrize item = position == stopPosition && wonIndex >= 0 && wonIndex < prizes.size() ? prizes.get(wonIndex) : prizes.get(position % prizes.size());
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
