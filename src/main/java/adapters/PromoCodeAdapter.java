/*
 * Shows each PromoCode's text, with a copied marker once isCopy is true, and reports taps to the
 * IntConsumer given at construction. The screen fills the public list and notifies the adapter
 * itself.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.IntConsumer;

import models.PromoCode;

/** The Rostic's promo codes won; a tap hands the row's position on (to copy the code). */
public class PromoCodeAdapter extends RecyclerView.Adapter<PromoCodeAdapter.Holder> {
    public final ArrayList<PromoCode> items = new ArrayList<>();
    private final IntConsumer onClick;

    public PromoCodeAdapter(IntConsumer onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PromoCode code = items.get(position);
        // The marker is part of the text, so the row must be rebound, through a notify call, after
        // the copy flag changes before it shows.
        holder.name.setText(code.isCopy() ? code.getText() + "  (copied)" : code.getText());
        // The position captured here is the one the row was bound at; the listener is replaced on
        // every bind, so a reused holder reports its new row.
        holder.itemView.setOnClickListener(v -> onClick.accept(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tc_item_name);
        }
    }
}
