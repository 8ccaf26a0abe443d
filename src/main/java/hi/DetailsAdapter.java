/*
 * Binds DetailItem rows for the tuning screen, filling the figures only for performance parts. The
 * row whose position equals selectedPosition gets the highlight colour and every other row gets
 * the translucent one. A tap passes the row's current adapter position to the ClickListener.
 */
package hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import ii.DetailItem;
import listeners.ClickListener;
import strings.StringResources;

/**
 * The tuning screen's list of performance parts (name and figures) or styling tabs (name); the row
 * at {@link #selectedPosition} (-1: none) is marked. A tap reports the row's position.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.Holder> {
    /**
     * These are ARGB colours for setBackgroundColor: SELECTED is fully opaque, while NORMAL is
     * white with an alpha of 0x33, so the row stays see-through.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    private final List<DetailItem> items;
    private final ClickListener listener;
    /**
     * The value -1 matches no position, so no row is marked. Changing this field does not redraw
     * anything, so rows repaint only when they are rebound.
     */
    public int selectedPosition = -1;
    public DetailItem selectedDetail;

    public DetailsAdapter(List<DetailItem> items, ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_tuning_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DetailItem item = items.get(position);
        holder.name.setText(item.getTitle());
        // When performanceType is null, as on a styling tab, the figures field is emptied so a
        // recycled row keeps no old numbers. Otherwise the field shows value1 to value3 through
        // tune_detail_values.
        holder.values.setText(item.performanceType == null ? ""
                : StringResources.format(R.string.tune_detail_values, item.value1, item.value2, item.value3));
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED : NORMAL);
        // The position is read when the tap happens, so it reflects moves made since binding; a
        // row that is no longer bound reports RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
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
