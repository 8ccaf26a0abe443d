/*
 * Binds trading lots to rows of seller, count, price and a VIP mark; a tap passes the lot's id
 * together with the lot itself to the click callback.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.BiConsumer;

import formatting.NumberFormatter;
import lots.LotItem;

/** The sellers' lots of one item (seller, count, price, VIP mark); a tap hands the lot's id and the lot on. */
public class LotsAdapter extends RecyclerView.Adapter<LotsAdapter.Holder> {
    /**
     * Held by reference; the row count is its size at each call.
     */
    private final List<LotItem> lots;
    private final BiConsumer<Integer, LotItem> onClick;

    public LotsAdapter(List<LotItem> lots, BiConsumer<Integer, LotItem> onClick) {
        this.lots = lots;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_trading_platform_lot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LotItem lot = lots.get(position);
        // A null owner shows as empty, and every underscore becomes a space.
        holder.owner.setText(lot.getOwner() == null ? "" : lot.getOwner().replace('_', ' '));
        holder.count.setText(NumberFormatter.format(lot.getCount()));
        holder.price.setText(NumberFormatter.format(lot.getPrice()));
        // Set both ways on each bind because rows are recycled; GONE also drops the mark's space
        // from the layout, so non-VIP rows reserve none.
        holder.vip.setVisibility(lot.isVip() ? View.VISIBLE : View.GONE);
        // getId is called at tap time, on the lot captured at this bind.
        holder.itemView.setOnClickListener(v -> onClick.accept(lot.getId(), lot));
    }

    @Override
    public int getItemCount() {
        return lots.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView owner;
        final TextView count;
        final TextView price;
        final TextView vip;

        Holder(View view) {
            super(view);
            owner = view.findViewById(R.id.tp_lot_owner);
            count = view.findViewById(R.id.tp_lot_count);
            price = view.findViewById(R.id.tp_lot_price);
            vip = view.findViewById(R.id.tp_lot_vip);
        }
    }
}
