/*
 * Binds event shop items into duchess shop rows: each row gets the title, the formatted price, the
 * item's picture and one currency icon shared by every row. A tap hands the whole ShopItem to the
 * consumer, so the receiver gets the title and price as well as the id.
 */
package shoplist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import shop.ShopItem;
import ui.ImageLoader;

/** An event shop's items (the duchess shop's after the big slot, the BW shop's): picture, title and price in the
 * currency given; a tap passes the item. */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    /**
     * Public and must not be null, since getItemCount calls size on it directly; replacing it is
     * seen only after the adapter is notified.
     */
    public List<ShopItem> items;
    /**
     * A drawable resource id used as the currency icon of every row; it is fixed for the adapter's
     * life.
     */
    private final int vault;
    private final Consumer<ShopItem> onClick;

    public ItemAdapter(List<ShopItem> items, int vault, Consumer<ShopItem> onClick) {
        this.items = items;
        this.vault = vault;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_duchess_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShopItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        // Set on every bind, so each row shows the same icon whichever item it holds.
        holder.vault.setImageResource(vault);
        ImageLoader.load(holder.icon, item.getTextureName());
        // The item is captured at bind time, so a recycled row passes the item it was last bound
        // to.
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final AppCompatImageView vault;
        final AppCompatTextView title;
        final AppCompatTextView price;

        /**
         * The field names differ from the layout ids: vault is the currency icon, title reads the
         * name view and price reads the bells view.
         */
        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.duchess_item_icon);
            vault = view.findViewById(R.id.duchess_item_vault);
            title = view.findViewById(R.id.duchess_item_name);
            price = view.findViewById(R.id.duchess_item_bells);
        }
    }
}
