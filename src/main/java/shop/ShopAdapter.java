/*
 * Binds event shop items into monthly shop rows: each bind sets the title, the formatted price and
 * the picture, and routes a tap on the row to the IntCallback with only the item's id, leaving
 * what happens next to the caller.
 */
package shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import callbacks.IntCallback;
import formatting.NumberFormatter;
import ui.ImageLoader;

/** The monthly pass's shop list: an item's picture, title and price; a tap reports the item's id. */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {
    /**
     * Public and reassignable; a null list shows as empty because getItemCount checks for it, and
     * a new list is seen only after the adapter is notified.
     */
    public List<? extends ShopItem> items;
    private final IntCallback onItemClick;

    public ShopAdapter(List<? extends ShopItem> items, IntCallback onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is 0 for a null list, so no
        // null check is needed here.
        ShopItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        ImageLoader.load(holder.image, item.getTextureName());
        // The id is captured at bind time, so a recycled row reports the item it was last bound
        // to.
        holder.itemView.setOnClickListener(v -> onItemClick.accept(item.getId()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final TextView title;
        final TextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.monthly_shop_item_image);
            title = view.findViewById(R.id.monthly_shop_item_title);
            price = view.findViewById(R.id.monthly_shop_item_price);
        }
    }
}
