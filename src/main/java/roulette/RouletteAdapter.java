/*
 * Shows the prizes of one roulette request in a RecyclerView, one inflated row per item, setting
 * each row's name text and loading its icon from the item's texture. The request object is kept as
 * given, and a null request or a null item list shows no rows.
 */
package roulette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/** Every prize of the donate roulette (its all-prizes screen): each with its picture and name. */
public class RouletteAdapter extends RecyclerView.Adapter<RouletteAdapter.Holder> {
    /**
     * Assigned directly, not copied. After replacing it or changing its list, the adapter has to
     * be notified before rows update.
     */
    public RouletteRequestData items;

    public RouletteAdapter(RouletteRequestData items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null || items.items == null ? 0 : items.items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Relies on items and its list being non-null, which holds whenever getItemCount returned
        // more than zero.
        RouletteRequestData.Item item = items.items.get(position);
        holder.name.setText(item.itemName);
        ImageLoader.load(holder.icon, item.itemTexture);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
        }
    }
}
