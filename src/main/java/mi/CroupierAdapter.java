/*
 * Lists the offers in a RecyclerView, reusing the dice table's seat row layout, with each row
 * showing a name and a formatted value. A tap hands the row's position to the IntConsumer. The
 * adapter never changes selectedIndex itself, so the caller sets it and rebinds the rows to move
 * the highlight.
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
import java.util.function.IntConsumer;

import formatting.NumberFormatter;
import ni.Offer;

/** The bets players offer the croupier; a tap reports the offer's position, the chosen one is highlighted. */
public class CroupierAdapter extends RecyclerView.Adapter<CroupierAdapter.Holder> {
    /**
     * Must not be null while the adapter is attached, because getItemCount reads its size with no
     * check.
     */
    public List<Offer> offers;
    public int selectedIndex = -1;
    private final IntConsumer onSelected;

    public CroupierAdapter(List<Offer> offers, IntConsumer onSelected) {
        this.offers = offers;
        this.onSelected = onSelected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_bones_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Offer offer = offers.get(position);
        holder.name.setText(offer.getName());
        holder.value.setText(NumberFormatter.format(offer.getValue()));
        // The selected row gets an opaque dark amber background (0xff8d6e00) and every other row a
        // fully transparent one; -1 matches no row.
        holder.itemView.setBackgroundColor(position == selectedIndex ? 0xff8d6e00 : 0x00000000);
        // The position is read when the tap happens, so a row that has moved since binding reports
        // its current place.
        holder.itemView.setOnClickListener(v -> onSelected.accept(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return offers.size();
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
