/*
 * Binds GrandMailWarehouse.MailItem entries to mail_warehouse_item rows and reports taps through
 * ItemClickListener. Each bind works out the time left from the item's remainingTimestamp and the
 * current clock. It also shows or hides the "new" mark and picks the band colour by isNewItem. The
 * items list is public and read at each count and bind.
 */
package warehouse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.cr.mail_warehouse.GrandMailWarehouse;
import com.telvinia.launcher.R;

import java.util.List;

import ui.ImageLoader;
import utils.TimeFormatter;

/**
 * The mail warehouse's item list: each row shows the item's icon, name and the time left until
 * its remainingTimestamp (unix seconds), with a "new" mark for new items; a tap hands the item to
 * the listener (the screen opens its take / destroy dialog).
 */
public class MailWarehouseAdapter extends RecyclerView.Adapter<MailWarehouseAdapter.Holder> {

    public interface ItemClickListener {
        void onClick(GrandMailWarehouse.MailItem item);
    }

    public List<GrandMailWarehouse.MailItem> items;
    private final ItemClickListener listener;

    public MailWarehouseAdapter(List<GrandMailWarehouse.MailItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_warehouse_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GrandMailWarehouse.MailItem item = items.get(position);
        holder.name.setText(item.name);
        ImageLoader.load(holder.icon, item.iconName);
        // Time left is taken at bind time in whole seconds and clamped at 0. For example, a
        // remainingTimestamp 3725 seconds ahead shows "01:02:05", and one already past shows
        // "00:00:00". The text does not change until the row is bound again.
        long left = Math.max(0, item.remainingTimestamp - System.currentTimeMillis() / 1000);
        holder.time.setText(TimeFormatter.format(left));
        holder.newMark.setVisibility(item.isNewItem ? View.VISIBLE : View.GONE);
        // New items get one fixed band colour and all other items another, both written as ARGB
        // ints.
        holder.band.setColor(item.isNewItem ? 0xFFFFC820 : 0xFF5C6BC0);
        // The listener is set on each bind, so it receives the item this row now shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView newMark;
        final AppCompatImageView icon;
        final EntryBottomColorView band;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mail_item_name);
            time = itemView.findViewById(R.id.mail_item_time);
            newMark = itemView.findViewById(R.id.mail_item_new);
            icon = itemView.findViewById(R.id.mail_item_icon);
            band = itemView.findViewById(R.id.mail_item_band);
        }
    }
}
