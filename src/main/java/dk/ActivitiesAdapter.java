package dk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import ek.ActivityItem;

/**
 * The anniversary activities: title and description, and a map button that tells the listener the
 * activity (the tab then asks the engine for its map point).
 */
public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.Holder> {
    public List<ActivityItem> items;
    private final Consumer<ActivityItem> onMapClick;

    public ActivitiesAdapter(List<ActivityItem> items, Consumer<ActivityItem> onMapClick) {
        this.items = items;
        this.onMapClick = onMapClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_anniversary_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ActivityItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.button.setOnClickListener(v -> onMapClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final View button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ann_item_name);
            description = view.findViewById(R.id.ann_item_desc);
            button = view.findViewById(R.id.ann_item_button);
        }
    }
}
