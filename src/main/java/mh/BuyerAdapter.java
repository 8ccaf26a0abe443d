/*
 * Shows the buyer's goods in a RecyclerView grid, inflating one cell per item and filling it on
 * bind with the name, a formatted price, the owned count and an image. Two callbacks receive the
 * bound BuyerItem itself rather than its position: one for a tap on the whole cell and one for a
 * tap on the info view. The screen refills the public items list and has to notify the adapter
 * afterwards, since the adapter's own copy is what it reads.
 */
package mh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import formatting.NumberFormatter;
import nh.BuyerItem;
import nv.Callback;
import ui.ImageLoader;

/**
 * The buyer's goods grid: image, name, price and how many the player has; a tap on a cell offers
 * it for sale, a tap on its info button shows its description.
 */
public class BuyerAdapter extends RecyclerView.Adapter<BuyerAdapter.Holder> {
    /** The adapter's own copy of the goods, refilled by the screen. */
    public final List<BuyerItem> items;
    /**
     * Both callbacks are given the item object bound to the cell.
     */
    private final Callback<BuyerItem> onItemClick;
    private final Callback<BuyerItem> onInfoClick;

    public BuyerAdapter(List<BuyerItem> items, Callback<BuyerItem> onItemClick, Callback<BuyerItem> onInfoClick) {
        // The list is copied, so later changes to the caller's list do not reach the grid.
        this.items = new ArrayList<>(items);
        this.onItemClick = onItemClick;
        this.onInfoClick = onInfoClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_buyer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BuyerItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        // The count is shown as a plain number, while the price goes through NumberFormatter.
        holder.count.setText(String.valueOf(item.getCount()));
        ImageLoader.load(holder.image, item.getTextureName());
        // The listeners capture the item at bind time and are set again on every bind, so a
        // recycled cell reports the item it now shows.
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(item));
        holder.info.setOnClickListener(v -> onInfoClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView price;
        final AppCompatTextView count;
        final View info;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.buyer_item_image);
            name = view.findViewById(R.id.buyer_item_name);
            price = view.findViewById(R.id.buyer_item_price);
            count = view.findViewById(R.id.buyer_item_count);
            info = view.findViewById(R.id.buyer_item_info);
        }
    }
}
