/*
 * Shows the dice table's seats in a RecyclerView with the same row layout as the croupier's offer
 * list. The adapter has no constructor: the caller assigns the public slots list and then notifies
 * the adapter.
 */
package mi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import ni.Slot;

/** The dice table's seats: nickname and bet of each (the croupier's seat first). */
public class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.Holder> {
    /**
     * Null until the caller assigns it.
     */
    public List<Slot> slots;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_bones_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Slot slot = slots.get(position);
        holder.name.setText(slot.getNickname());
        holder.value.setText(slot.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called before slots is set.
        return slots == null ? 0 : slots.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView value;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.bones_item_name);
            value = view.findViewById(R.id.bones_item_value);
        }
    }
}
