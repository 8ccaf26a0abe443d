/*
 * Shows the booster list given at construction, one grand_expedition_booster_item row per entry,
 * and leaves each row's content to the factory. The list is read live, so a change to it shows
 * once the adapter is notified.
 */
package tl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import c8.BoosterViewHolderFactory;
import com.telvinia.launcher.R;
import java.util.List;
import ul.Booster;

/** The expedition boosters; the factory fills each row. */
public class BoosterAdapter extends RecyclerView.Adapter<BoosterAdapter.Holder> {
    public final List<Booster> items;
    private final BoosterViewHolderFactory factory;

    public BoosterAdapter(List<Booster> items, BoosterViewHolderFactory factory) {
        this.items = items;
        this.factory = factory;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the row's layout params, and false leaves attaching the row to
        // RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_booster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Booster item = items.get(position);
        factory.bind(holder.itemView, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps no view references, because the factory works on itemView directly.
     */
    public static final class Holder extends RecyclerView.ViewHolder {


        Holder(View view) {
            super(view);

        }
    }
}
