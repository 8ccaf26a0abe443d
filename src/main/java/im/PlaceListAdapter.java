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

import jm.RatingPlace;

/** The rows of RatingPlace items; a tap hands the item on. */
public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.Holder> {
    public ArrayList<RatingPlace> items = new ArrayList<>();
    private final Consumer<Pair<View, RatingPlace>> onClick;

    public PlaceListAdapter(List<RatingPlace> items, Consumer<Pair<View, RatingPlace>> onClick) {
        this.items.addAll(items);
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RatingPlace item = items.get(position);
        holder.value.setText(item.getPlaceFrom() == item.getPlaceTo() ? String.valueOf(item.getPlaceFrom()) : item.getPlaceFrom() + " - " + item.getPlaceTo());
        holder.name.setText(item.getPrizeName());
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
