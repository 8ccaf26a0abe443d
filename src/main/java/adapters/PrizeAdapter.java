package adapters;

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

import formatting.NumberFormatter;
import levels.LevelFactory;
import prizes.PrizeItem;
import ui.ImageLoader;

/**
 * A list of prizes (all prizes of a roulette, a prize shop): each with its picture, name and rarity
 * colour, and its amount with the currency's icon when it has one (an amount below 0 has none).
 * A tap on a prize tells the listener its id, when there is a listener.
 */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.Holder> {

    /** Told the id of the prize tapped. */
    public interface Listener {
        void onItemSelected(int id);
    }

    public final List<PrizeItem> items;
    private final Listener listener;
    private final int currencyIcon;
    private LevelFactory levels;

    public PrizeAdapter(List<PrizeItem> items, Listener listener, int currencyIcon) {
        this.items = items;
        this.listener = listener;
        this.currencyIcon = currencyIcon;
    }

    /** The summer prizes' list: no taps, no currency; a prize's rarity is a level the factory colours. */
    public PrizeAdapter(List<PrizeItem> items, LevelFactory levels) {
        this(items, null, 0);
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeItem item = items.get(position);
        holder.name.setText(item.getTitle());
        ImageLoader.load(holder.icon, item.getTextureName());
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(levels == null ? item.getRarity() : levels.colorOf(item.getRarity())));
        if (item.getAmount() >= 0) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(NumberFormatter.format(item.getAmount()));
            holder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onItemSelected(item.getItemId()));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;
        final View rarity;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
            price = view.findViewById(R.id.prize_item_price);
            rarity = view.findViewById(R.id.roulette_item_rarity);
        }
    }
}
