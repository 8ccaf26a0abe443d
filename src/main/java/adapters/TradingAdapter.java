/*
 * Shows a tab's market items and filters them by name. allItems is the full list and filteredItems
 * is the shown one; both start as the same list. ItemFilter builds a new list from allItems on
 * each query, and publishResults swaps it in and rebinds everything. Binding reads only
 * filteredItems, so replacing allItems alone changes nothing on screen until the filter runs again
 * or filteredItems is also set.
 */
package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntConsumer;

import formatting.NumberFormatter;
import market.CategoryItem;
import ui.ImageLoader;

/**
 * The trading platform's items of a tab (picture, name, lowest price; the player's own lots with the time
 * left). The search box narrows the shown items by name; a tap hands the item's id to the listener.
 */
public class TradingAdapter extends RecyclerView.Adapter<TradingAdapter.Holder> {
    /**
     * Source for the filter; public so a reload can replace it.
     */
    public List<CategoryItem> allItems;
    public List<CategoryItem> filteredItems;
    private final IntConsumer onClick;

    public TradingAdapter(List<CategoryItem> items, IntConsumer onClick) {
        this.allItems = items;
        this.filteredItems = items;
        this.onClick = onClick;
    }

    /** Keeps the items whose name holds the typed text (any case). */
    public class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null query, or one that is blank after trimming, keeps every item.
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            List<CategoryItem> found = new ArrayList<>();
            for (CategoryItem item : allItems) {
                // Both sides are lower-cased with the ROOT locale, so the match ignores case and
                // does not depend on the device language. For example, "rim" finds "Chrome Rims".
                if (query.isEmpty() || item.getName().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filtered copy. allItems stays untouched, so a later
            // shorter query can bring items back.
            filteredItems = (List<CategoryItem>) results.values;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_trading_platform_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryItem item = filteredItems.get(position);
        ImageLoader.load(holder.image, item.getImageName());
        holder.name.setText(item.getName());
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        int minutes = item.getTimeToEnd();
        // A time of zero or less hides the timer view; the text is still set below.
        holder.time.setVisibility(minutes > 0 ? View.VISIBLE : View.GONE);
        // Minutes are split into days, hours and minutes. For example, 1565 minutes gives
        // 1565/1440 = 1 day, 125/60 = 2 hours and 1565%60 = 5 minutes, shown as 01:02:05.
        holder.time.setText(String.format(Locale.US, "%02d:%02d:%02d", minutes / 1440, minutes % 1440 / 60, minutes % 60));
        // The click sends the item's id rather than its position, so it stays correct when the
        // list is filtered.
        holder.itemView.setOnClickListener(v -> onClick.accept(item.getId()));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView time;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.tp_item_image);
            name = view.findViewById(R.id.tp_item_name);
            price = view.findViewById(R.id.tp_item_price);
            time = view.findViewById(R.id.tp_item_time);
        }
    }
}
