package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ClickListener;
import model.FineEntry;

/** The traffic fines: the offence, the place and the sum to pay; a tap on a row asks to pay that fine. */
public class FineAdapter extends RecyclerView.Adapter<FineAdapter.Holder> {
    private final List<FineEntry> fines;
    private final ClickListener onPay;

    public FineAdapter(List<FineEntry> fines, ClickListener onPay) {
        this.fines = fines;
        this.onPay = onPay;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 12, 16, 12);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        row.setId(com.telvinia.launcher.R.id.police_fine_item);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FineEntry fine = fines.get(position);
        holder.text.setText(fine.title.replace('_', ' ') + ", " + fine.place.replace('_', ' ') + "    "
                + formatting.NumberFormatter.format(fine.amount) + " $");
        holder.text.setOnClickListener(v -> onPay.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fines.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
