package im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import android.util.Pair;

import jm.PrizeItem;

/** The rows of PrizeItem items; a tap hands the item on. */
public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.Holder> {
    public ArrayList<PrizeItem> items = new ArrayList<>();
    private final Consumer<Pair<View, PrizeItem>> onClick;

    public RatingAdapter(List<PrizeItem> items, Consumer<Pair<View, PrizeItem>> onClick) {
        this.items.addAll(items);
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_rating_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeItem item = items.get(position);
        holder.name.setText(item.getPlace() + ". " + item.getName());
        holder.value.setText(formatting.NumberFormatter.format(item.getValue()));
        ui.ImageLoader.load(holder.image, item.getTextureName());
        holder.rarity.setBackgroundTintList(android.content.res.ColorStateList.valueOf(item.getRarity() >= 0 && item.getRarity() < com.telvinia.cr.hud.inventory.GrandInventory.rarityColors.length ? com.telvinia.cr.hud.inventory.GrandInventory.rarityColors[item.getRarity()] : item.getRarity()));
        holder.itemView.setOnClickListener(v -> onClick.accept(new Pair<>(v, item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView value;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.hw_item_image);
            name = view.findViewById(R.id.hw_item_name);
            value = view.findViewById(R.id.hw_item_value);
            rarity = view.findViewById(R.id.hw_item_rarity);
        }
    }
}
