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
 * The strip of the alchemy event's roulette: its prizes (l) over and over without end, each cell with the
 * prize's picture, name and rarity colour. The cell at j, where a spin stops, shows the prize won (k, an index
 * into l).
 */
public class c_2 extends RecyclerView.Adapter<c_2.Holder> {
    public List<kq.AlchemyRoulettePrize> l;
    public int j = -1;
    public int k = -1;

    public c_2(List<kq.AlchemyRoulettePrize> items) {
        this.l = items;
    }

    @Override
    public int getItemCount() {
        return l == null || l.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        kq.AlchemyRoulettePrize item = position == j && k >= 0 && k < l.size() ? l.get(k) : l.get(position % l.size());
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
