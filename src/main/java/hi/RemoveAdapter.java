/*
 * Binds RemoveDetail rows using the same row layout as the tuning parts list, showing only the
 * name. The row at selectedIndex is highlighted. A tap reports the part's id rather than its
 * position, so the receiver works with ids.
 */
package hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import ii.RemoveDetail;
import listeners.ClickListener;

/** The parts that can be removed; the row at {@link #selectedIndex} (-1: none) is marked. A tap reports the part's id. */
public class RemoveAdapter extends RecyclerView.Adapter<RemoveAdapter.Holder> {
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    /**
     * The caller's ArrayList is kept without copying and is public, so whatever changes it must
     * also notify this adapter.
     */
    public final List<RemoveDetail> items;
    private final ClickListener listener;
    /**
     * The value -1 matches no position, so no row is marked; setting this field alone does not
     * repaint any rows.
     */
    public int selectedIndex = -1;

    public RemoveAdapter(ArrayList<RemoveDetail> items, ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_tuning_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RemoveDetail item = items.get(position);
        holder.name.setText(item.getName());
        // The shared layout has a figures field, but removable parts have no figures, so it is
        // cleared on every bind.
        holder.values.setText("");
        holder.itemView.setBackgroundColor(position == selectedIndex ? SELECTED : NORMAL);
        // The id comes from the part captured when the row was bound, not from a position read at
        // tap time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView values;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tune_detail_name);
            values = view.findViewById(R.id.tune_detail_values);
        }
    }
}
