package cl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import dl.ActivityItem;

/** The alchemy event's activities: what to do; a row's button shows the place on the map. */
public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.Holder> {
    public List<ActivityItem> items;
    private final Consumer<Object> onClick;

    public ActivitiesAdapter(List<ActivityItem> items, Consumer<Object> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ActivityItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.go.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final View go;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_activity_title);
            description = view.findViewById(R.id.ny_activity_desc);
            go = view.findViewById(R.id.ny_activity_go);
        }
    }
}
