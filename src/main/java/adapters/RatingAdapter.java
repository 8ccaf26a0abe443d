/*
 * Generic over RatingPlayer, so more than one rating screen can reuse the same row layout and
 * binding. Each row shows the player's top, name and NumberFormatter-formatted value. The present
 * button passes both the tapped view and the row's player to the callback given at construction.
 */
package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import formatting.NumberFormatter;
import java.util.List;
import java.util.function.Consumer;
import models.RatingPlayer;

/** The energy rating (and, as ak.RatingAdapter, the expedition's): place, player, score; the present button shows the place's prize. */
public class RatingAdapter<T extends RatingPlayer> extends RecyclerView.Adapter<RatingAdapter.Holder> {
    /**
     * Held by reference, not copied; the owner changes it and notifies the adapter.
     */
    public final List<T> items;
    private final Consumer<Pair<View, T>> onPresent;

    public RatingAdapter(List<T> items, Consumer<Pair<View, T>> onPresent) {
        this.items = items;
        this.onPresent = onPresent;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_rating_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        // String.valueOf turns the place into text; setText(int) would instead look the number up
        // as a string resource.
        holder.top.setText(String.valueOf(item.top));
        holder.name.setText(item.name);
        holder.value.setText(NumberFormatter.format(item.value));
        holder.present.setOnClickListener(v -> onPresent.accept(new Pair<>(v, item)));
    }

    @Override
    public int getItemCount() {
        // An adapter built with a null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView top;
        final AppCompatTextView name;
        final AppCompatTextView value;
        final View present;

        Holder(View view) {
            super(view);
            top = view.findViewById(R.id.expedition_rating_top);
            name = view.findViewById(R.id.expedition_rating_name);
            value = view.findViewById(R.id.expedition_rating_value);
            present = view.findViewById(R.id.expedition_rating_present);
        }
    }
}
