/*
 * Binds each FineEntry to a grand_police_fine_item row: the type as title, the reason, and the
 * amount formatted by NumberFormatter followed by the currency_0 string. The pay button passes the
 * row index to ItemClickListener.select.
 */
package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import fr.ItemClickListener;
import model.FineEntry;
import strings.StringResources;

/** The unpaid fines: article, reason and the sum to pay; a row's pay button tells its position. */
public class FineAdapter extends RecyclerView.Adapter<FineAdapter.Holder> {
    /**
     * The list is held by reference; the adapter only reads it, in both the count and the bind.
     */
    private final List<FineEntry> fines;
    private final ItemClickListener onPay;

    public FineAdapter(List<FineEntry> fines, ItemClickListener onPay) {
        this.fines = fines;
        this.onPay = onPay;
    }

    @Override
    public int getItemCount() {
        return fines.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_police_fine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        FineEntry fine = fines.get(position);
        holder.title.setText(fine.type);
        holder.reason.setText(fine.reason);
        // The currency string is appended straight after the formatted number, with no space added
        // between them.
        holder.sum.setText(NumberFormatter.format(fine.amount) + StringResources.getString(R.string.currency_0));
        // select receives the position this row was bound with, and the listener keeps that value
        // until the row is bound again.
        holder.pay.setOnClickListener(v -> onPay.select(position));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView reason;
        final TextView sum;
        final View pay;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.fine_title);
            reason = view.findViewById(R.id.fine_reason);
            sum = view.findViewById(R.id.fine_sum);
            pay = view.findViewById(R.id.fine_pay);
        }
    }
}
