/*
 * Binds a list of count-and-text pairs to rows of two text views, with the count shown as its
 * decimal string.
 */
package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

/**
 * The offline notifications digest: one row per (count, text) pair, e.g. "3" and "new messages".
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    /**
     * May be null; getItemCount then reports zero, so binding never reads it.
     */
    private final List<Pair<Integer, String>> data;

    public NotificationAdapter(List<Pair<Integer, String>> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Pair<Integer, String> entry = data.get(position);
        // String.valueOf turns the boxed count into text, so 3 shows "3"; passing the int to
        // setText would make it read as a resource id.
        holder.count.setText(String.valueOf(entry.first));
        // The text is set as given, with no formatting.
        holder.text.setText(entry.second);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView count;
        final TextView text;

        Holder(View view) {
            super(view);
            count = view.findViewById(R.id.notification_count);
            text = view.findViewById(R.id.notification_text);
        }
    }
}
