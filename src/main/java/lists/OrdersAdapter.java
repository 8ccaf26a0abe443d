/*
 * Binds taxi orders to rows of tablet_taxi_order_item. Each row shows the order's name and
 * formatted price, and a tap hands that order to the consumer given at construction. The adapter
 * has a single view type.
 */
package lists;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import layouts.ViewInflater;
import model.DriverOrder;

/** The rides waiting for a taxi driver; a tap on one hands it to the listener (start the drive). */
public final class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<DriverOrder> items;
    private final Consumer<DriverOrder> listener;

    public OrdersAdapter(List<DriverOrder> orders, Consumer<DriverOrder> listener) {
        // The orders are copied into a new list, so later changes to the caller's list do not
        // reach the adapter.
        this.items = new ArrayList<>(orders);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_taxi_order_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DriverOrder order = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.taxi_order_name);
        TextView price = holder.itemView.findViewById(R.id.taxi_order_price);
        name.setText(order.name);
        price.setText(NumberFormatter.format(order.price));
        // The listener captures the order bound at this position, and binding again replaces it. A
        // recycled row therefore never reports the order it showed before.
        holder.itemView.setOnClickListener(v -> listener.accept(order));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
