/*
 * Shows the tuning parts of a vehicle passport as image tiles, with the background chosen once by
 * the isDrom flag. Each tile shows either the empty-part picture or the loaded texture, plus a
 * lock icon for locked parts. A tap passes the bound ShopItem to the consumer. Items are read from
 * the stored list by position, so the list must not change without notifying the adapter.
 */
package bq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import cq.ShopItem;
import ui.ImageLoader;

/**
 * The tuning parts row of a vehicle passport; a tap hands the part to the listener. Parts without a
 * texture show the empty-part picture; the drom style marks them with the drom colours.
 */
public class TuningItemsAdapter extends RecyclerView.Adapter<TuningItemsAdapter.Holder> {
    private final List<ShopItem> items;
    private final Consumer<ShopItem> onItemClick;
    private final boolean isDrom;

    public TuningItemsAdapter(List<ShopItem> items, Consumer<ShopItem> onItemClick, boolean isDrom) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.isDrom = isDrom;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pts_tuning_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShopItem item = items.get(position);
        // Set on every bind; the choice depends only on the flag given at construction, so all
        // tiles of one adapter share one background.
        holder.itemView.setBackgroundResource(isDrom ? R.drawable.ic_drom_inactive_level : R.drawable.ic_inactive_level);
        // The texture must not be null, since isEmpty is called on it; an empty string selects the
        // bundled picture and skips the loader.
        if (item.texture.isEmpty()) {
            holder.image.setImageResource(R.drawable.grand_pts_tuning_empty_item);
        } else {
            ImageLoader.load(holder.image, item.texture);
        }
        // Both visibilities are set explicitly so a recycled tile never keeps the lock state of
        // the part it showed before.
        holder.lock.setVisibility(item.isLocked ? View.VISIBLE : View.GONE);
        // Rebound per bind so the consumer receives the part now at this position.
        holder.itemView.setOnClickListener(v -> onItemClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatImageView lock;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            lock = view.findViewById(R.id.item_lock);
        }
    }
}
