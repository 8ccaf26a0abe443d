/*
 * Fills the shared event rows with the zombie shop's items: picture tinted by rarity, name,
 * potionsPrice formatted by NumberFormatter, and a Buy button that hands the item to the listener.
 * The item list is kept as given, not copied. Every bind sets the same views, so a recycled row
 * shows only the item now bound to it.
 */
package jq;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import ui.ImageLoader;
import yl.ShopItem;

/** The zombie shop: each item's picture, name, rarity and price; a tap on Buy tells the listener the item. */
public class ZombieShopAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the item whose Buy was tapped. */
    public interface BuyListener {
        void onBuy(ShopItem item);
    }

    public final List<ShopItem> items;
    private final BuyListener listener;

    public ZombieShopAdapter(List<ShopItem> items, BuyListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ShopItem item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.title.setText(item.title);
        // Shop rows have no description, so the text line is hidden and the row shows only the
        // picture, name, price and button.
        holder.text.setVisibility(View.GONE);
        holder.value.setText(NumberFormatter.format(item.potionsPrice));
        // rarity is used directly as an index into GrandInventory.rarityColors, so it must lie
        // within that array's bounds.
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        holder.button.setText(R.string.event_row_buy);
        // The listener gets the item object itself, not its position, so a purchase refers to the
        // item shown in the row that was tapped.
        holder.button.setOnClickListener(v -> listener.onBuy(item));
    }
}
