/*
 * Binds each Order to a row with its title, a level text formatted from tc_order_level, and the
 * pay through NumberFormatter followed by the currency string. A row is marked selected when its
 * position equals selectedIndex. The adapter never changes selectedIndex itself, so the screen
 * sets it and must rebind rows for the highlight to move.
 */
package transportui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import strings.StringResources;
import transportdata.Order;

/**
 * The transport company's order list: each row shows the title, the level it needs and the pay;
 * tapping a row reports its index (the screen marks it as selectedIndex and shows the order).
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {

    /** Called with the index of the tapped order. */
    public interface OnOrderSelected {
        void onSelected(int index);
    }

    private final List<Order> orders;
    private final OnOrderSelected listener;
    /**
     * -1 matches no position, so no row starts selected.
     */
    public int selectedIndex = -1;

    public OrdersAdapter(List<Order> orders, OnOrderSelected listener) {
        this.orders = orders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grand_transport_companies_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Order order = orders.get(position);
        holder.title.setText(order.title);
        holder.level.setText(StringResources.format(R.string.tc_order_level, order.level));
        holder.price.setText(NumberFormatter.toDotFormat(order.price) + StringResources.getString(R.string.currency_0));
        // Set on every bind, not only when true, so a recycled holder drops the highlight of the
        // row it showed before.
        holder.itemView.setSelected(position == selectedIndex);
        // The index is read when tapped, not captured at bind, so it reflects the holder's current
        // adapter position.
        holder.itemView.setOnClickListener(v -> listener.onSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView level;
        final AppCompatTextView price;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tc_order_title);
            level = view.findViewById(R.id.tc_order_level);
            price = view.findViewById(R.id.tc_order_price);
        }
    }
}
