/*
 * Shows the TradeItem list given to the constructor as trade rows. Each row has an icon loaded
 * from the item's icon path and a label made from its type's enum name, and a tap passes the
 * item's id to the IntConsumer. The list is kept by reference and never null-checked, so a null
 * list fails in getItemCount. A null listener leaves the rows unclickable.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import model.TradeItem;
import ui.ImageLoader;

/** The properties of an estate trade (inventory or an offer); a tap hands the property's id to the listener. */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    private final List<TradeItem> items;
    private final IntConsumer onClick;

    public ItemAdapter(List<TradeItem> items, IntConsumer onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_trade_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TradeItem item = items.get(position);
        ImageLoader.load(holder.image, item.getIconPath());
        // The enum name is turned into title case: the first character stays as it is and the rest
        // is lower-cased, so a constant named HOUSE would read House.
        holder.label.setText(item.getType().name().charAt(0) + item.getType().name().substring(1).toLowerCase());
        // The listener is set again on every bind so a recycled holder never keeps the previous
        // row's click; with a null onClick the click is cleared.
        holder.itemView.setOnClickListener(onClick == null ? null : v -> onClick.accept(item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.trade_item_image);
            label = view.findViewById(R.id.trade_item_count);
        }
    }
}
