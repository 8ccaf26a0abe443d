/*
 * Binds one item of type T per row through functions the subclass passes in: a name, a value and a
 * texture name become the row's texts and picture, and an int rarity becomes the rarity view's
 * tint. The layout is inflated once per holder and the same bind runs for every row, so subclasses
 * differ only in their layout and the functions they pass.
 */
package im;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import adapters.HalloweenItemAdapter.Holder;

/**
 * The Halloween energy rating's rows (PlaceListAdapter: the prizes by places, RatingAdapter: the
 * players), each on its own row layout: name, value, the prize's picture and rarity colour; a tap
 * hands the view and the item on.
 */
public class PrizeRowAdapter<T> extends RecyclerView.Adapter<Holder> {
    /**
     * A copy of the list given to the constructor, so later changes to the caller's list do not
     * reach the rows; it is public, and changing it without a notify call leaves the shown rows
     * stale.
     */
    public ArrayList<T> items = new ArrayList<>();
    private final Consumer<Pair<View, T>> onClick;
    private final int layout;
    private final Function<T, String> name;
    private final Function<T, String> value;
    private final Function<T, String> texture;
    private final ToIntFunction<T> rarity;

    protected PrizeRowAdapter(List<T> items, Consumer<Pair<View, T>> onClick, int layout, Function<T, String> name,
                              Function<T, String> value, Function<T, String> texture, ToIntFunction<T> rarity) {
        // addAll copies the entries; the caller's list is not kept.
        this.items.addAll(items);
        this.onClick = onClick;
        this.layout = layout;
        this.name = name;
        this.value = value;
        this.texture = texture;
        this.rarity = rarity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        holder.value.setText(value.apply(item));
        holder.name.setText(name.apply(item));
        ui.ImageLoader.load(holder.image, texture.apply(item));
        int r = rarity.applyAsInt(item);
        // A rarity inside rarityColors' bounds picks that colour, e.g. rarity 2 with five colours
        // gives rarityColors[2]; any other value, negative ones included, is used as the colour
        // int itself.
        holder.rarity.setBackgroundTintList(android.content.res.ColorStateList.valueOf(r >= 0 && r < com.telvinia.cr.hud.inventory.GrandInventory.rarityColors.length ? com.telvinia.cr.hud.inventory.GrandInventory.rarityColors[r] : r));
        // The listener is set again on each bind, so a recycled holder's tap hands on the item now
        // at its position, not the one it showed before.
        holder.itemView.setOnClickListener(v -> onClick.accept(new Pair<>(v, item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
