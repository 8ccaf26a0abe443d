/*
 * Binds each Container of the given list to a grand_containers_list_item row with its name, its
 * price formatted by NumberFormatter, and its start time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.Locale;

import formatting.NumberFormatter;
import models.Container;

/** The auction's containers: name, price and the time until its auction starts (mm:ss). */
public class ContainersAdapter extends RecyclerView.Adapter<ContainersAdapter.Holder> {
    /**
     * This is the caller's list itself, not a copy, so changes to it show once the adapter is
     * notified.
     */
    public final List<Container> items;

    public ContainersAdapter(List<Container> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_containers_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Container container = items.get(position);
        holder.name.setText(container.name);
        holder.price.setText(NumberFormatter.format(container.price));
        // timeToStart is read as seconds and split into minutes and seconds, so 125 gives "02:05".
        // Minutes are not capped at two digits, so 6000 gives "100:00".
        holder.time.setText(String.format(Locale.getDefault(), "%02d:%02d", container.timeToStart / 60, container.timeToStart % 60));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView price;
        final AppCompatTextView time;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.cl_name);
            price = view.findViewById(R.id.cl_price);
            time = view.findViewById(R.id.cl_time);
        }
    }
}
