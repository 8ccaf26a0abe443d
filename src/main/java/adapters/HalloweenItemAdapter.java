package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The Halloween event's item rows (store items, boosters, cases, discounts): picture, name and, where
 * given, a price, each on its own row layout; a tap hands the item on.
 */
public class HalloweenItemAdapter<T> extends RecyclerView.Adapter<HalloweenItemAdapter.Holder> {
    public final ArrayList<T> items = new ArrayList<>();
    private final Consumer<T> onClick;
    private final int layout;
    private final Function<T, String> texture;
    private final Function<T, String> name;
    private final Function<T, Integer> price;

    protected HalloweenItemAdapter(Consumer<T> onClick, int layout, Function<T, String> texture, Function<T, String> name, Function<T, Integer> price) {
        this.onClick = onClick;
        this.layout = layout;
        this.texture = texture;
        this.name = name;
        this.price = price;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        ui.ImageLoader.load(holder.image, texture.apply(item));
        holder.name.setText(name.apply(item));
        if (price != null) {
            holder.value.setText(formatting.NumberFormatter.format(price.apply(item)));
        }
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row of the Halloween item layouts (hw_item_*): picture, name, value, rarity strip; a layout without one leaves it null. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView value;
        public final View rarity;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.hw_item_image);
            name = view.findViewById(R.id.hw_item_name);
            value = view.findViewById(R.id.hw_item_value);
            rarity = view.findViewById(R.id.hw_item_rarity);
        }
    }
}
