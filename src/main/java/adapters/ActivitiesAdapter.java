package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import java.util.List;
import java.util.function.Consumer;
import models.ActivityItem;

/**
 * The New Year activities: what to do; its button shows the place on the map. The pirates
 * (adapters.ActivityAdapter), alchemy (cl) and anniversary (dk) activities are the same list on their
 * own row layout.
 */
public class ActivitiesAdapter<T extends ActivityItem> extends RecyclerView.Adapter<ActivitiesAdapter.Holder> {
    public List<T> items;
    private final Consumer<? super T> onClick;
    private final int layout;
    private final int[] ids;

    public ActivitiesAdapter(List<T> items, Consumer<? super T> onClick) {
        this(items, onClick, R.layout.grand_new_year_activity_item, R.id.ny_activity_title, R.id.ny_activity_desc, R.id.ny_activity_go);
    }

    /** A row layout and its title, description and button ids. */
    protected ActivitiesAdapter(List<T> items, Consumer<? super T> onClick, int layout, int... ids) {
        this.items = items;
        this.onClick = onClick;
        this.layout = layout;
        this.ids = ids;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), ids);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.go.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final View go;

        Holder(View view, int[] ids) {
            super(view);
            title = view.findViewById(ids[0]);
            description = view.findViewById(ids[1]);
            go = view.findViewById(ids[2]);
        }
    }
}
