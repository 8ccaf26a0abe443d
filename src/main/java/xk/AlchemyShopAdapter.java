/*
 * Binds each AlchemyShopItem into the shared event row: picture tinted by rarity, name, a locked
 * label, the price, and a button whose text depends on the lock. A tap passes the whole item, so
 * the listener gets the same call for unlock and for buy and must read item.status to tell them
 * apart.
 */
package xk;

import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import jq.RowHolder;
import ui.ImageLoader;
import yk.AlchemyShopItem;

/**
 * The alchemy event's shop: each item its picture, name, price (in GC, else in potions) and a button (unlock
 * for a locked item, buy otherwise) that tells the listener the item.
 */
public class AlchemyShopAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the item whose button was tapped. */
    public interface ItemButtonListener {
        void onItemButton(AlchemyShopItem item);
    }

    public List<AlchemyShopItem> items;
    private final ItemButtonListener listener;

    public AlchemyShopAdapter(List<AlchemyShopItem> items, ItemButtonListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        AlchemyShopItem item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        holder.title.setText(item.title);
        // Only status 1 passes the locked string; any other status passes null to RowHolder.show.
        RowHolder.show(holder.text, item.status == 1 ? holder.itemView.getContext().getString(R.string.alchemy_shop_locked) : null);
        // A GC price above zero takes precedence; otherwise the potion price is shown with no
        // unit. For example, gcPrice 500 shows the formatted 500 followed by " GC", while gcPrice
        // 0 with potionsPrice 150 shows only the formatted 150.
        holder.value.setText(item.gcPrice > 0 ? NumberFormatter.format(item.gcPrice) + " GC"
                : NumberFormatter.format(item.potionsPrice));
        holder.button.setText(item.status == 1 ? R.string.alchemy_shop_unlock : R.string.alchemy_shop_buy);
        holder.button.setOnClickListener(v -> listener.onItemButton(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
