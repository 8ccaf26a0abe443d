/*
 * A generic binder for picture, name and count rows. Each subclass passes accessor functions for
 * the texture, the name and the count, plus string resource ids for the label and the button. The
 * class applies these to the shared event row on each bind, so the functions see the item's
 * current values. A tap hands the bound item to onClick.
 */
package kn;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import formatting.NumberFormatter;
import jq.RowHolder;
import ui.ImageLoader;

/**
 * The Hot Stuff lists of a picture, a name and a number of checks under its label (the checks'
 * prizes, HotStuffCheckPrizeAdapter; the shop, HotStuffShopAdapter); the row's button, with its word, passes the row on.
 */
public class HotStuffRowsAdapter<T> extends RecyclerView.Adapter<RowHolder> {
    /**
     * This is the caller's own list, not a copy, so the item count and binds follow changes made
     * to it.
     */
    public final ArrayList<T> i;
    private final Consumer<T> onClick;
    private final Function<T, String> texture;
    private final Function<T, String> name;
    /**
     * label and button are string resource ids, shown through TextView.setText(int).
     */
    private final int label;
    private final ToIntFunction<T> checks;
    private final int button;

    protected HotStuffRowsAdapter(ArrayList<T> items, Consumer<T> onClick, Function<T, String> texture,
                                  Function<T, String> name, int label, ToIntFunction<T> checks, int button) {
        this.i = items;
        this.onClick = onClick;
        this.texture = texture;
        this.name = name;
        this.label = label;
        this.checks = checks;
        this.button = button;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T item = i.get(position);
        ImageLoader.load(holder.image, texture.apply(item));
        holder.title.setText(name.apply(item));
        holder.text.setText(label);
        // The count is passed through NumberFormatter. HotStuffShopAdapter supplies the price
        // here, and HotStuffCheckPrizeAdapter supplies the number of checks.
        holder.value.setText(NumberFormatter.format(checks.applyAsInt(item)));
        holder.button.setText(button);
        // Setting the listener on every bind keeps a recycled row from passing the item it showed
        // before.
        holder.button.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return i.size();
    }
}
