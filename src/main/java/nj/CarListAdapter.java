/*
 * Binds each Order in the caller's list to a grand_drom_order_item row showing its car picture,
 * name and formatted price. The adapter has no selection logic of its own: a tap only passes that
 * row's Order to the consumer. The adapter's owner sets selectedAdId and refreshes the rows so
 * that the marked row changes.
 */
package nj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import oj.Order;
import ui.ImageLoader;

/** The player's cars that can be put up on the drom (picture, name); the chosen one is marked, a tap hands it on. */
public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.Holder> {
    public final List<Order> items;
    /**
     * This is the adId of the row drawn as selected. It starts at -1, so no row is marked unless
     * an order's adId is also -1. Changing it redraws nothing until the rows are rebound.
     */
    public int selectedAdId = -1;
    private final Consumer<Order> onClick;

    public CarListAdapter(List<Order> items, Consumer<Order> onClick) {
        // The list is kept by reference, so later edits to it appear only after the caller
        // notifies the adapter.
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Order order = items.get(position);
        ImageLoader.load(holder.image, order.carTexture);
        holder.name.setText(order.carName);
        holder.price.setText(NumberFormatter.format(order.carPrice));
        // The selected state is set to true or false on every bind, so a recycled row never keeps
        // the mark of the order it showed before.
        holder.itemView.setSelected(order.adId == selectedAdId);
        holder.itemView.setOnClickListener(v -> onClick.accept(order));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.drom_order_image);
            name = view.findViewById(R.id.drom_order_name);
            price = view.findViewById(R.id.drom_order_price);
        }
    }
}
