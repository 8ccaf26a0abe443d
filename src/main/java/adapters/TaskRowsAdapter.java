package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A plot's tasks on a row layout of three texts (title, what to do, and a third: the time until it
 * starts in the BW plot, BwTaskAdapter; the progress in the duchess plot, plotlist.TaskAdapter), each
 * row filled by the binder given.
 */
public class TaskRowsAdapter<T> extends RecyclerView.Adapter<TaskRowsAdapter.Holder> {
    /** Fills a row from its task. */
    public interface Binder<T> {
        void bind(Holder holder, T task);
    }

    private final List<T> items;
    private final int layout;
    private final int[] ids;
    private final Binder<T> binder;

    /** ids: the title's, the description's and the third text's. */
    protected TaskRowsAdapter(List<T> items, Binder<T> binder, int layout, int... ids) {
        this.items = items;
        this.binder = binder;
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
        binder.bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;
        public final AppCompatTextView description;
        public final AppCompatTextView third;

        Holder(View view, int[] ids) {
            super(view);
            title = view.findViewById(ids[0]);
            description = view.findViewById(ids[1]);
            third = view.findViewById(ids[2]);
        }
    }
}
