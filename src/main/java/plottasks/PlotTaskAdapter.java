/*
 * Binds PlotTask rows into grand_pirates_plot_item. Status 1 shows the remaining seconds through
 * TimeFormatter and reveals the skip button, status 2 shows done, and any other status shows open.
 * The skip price is one field shared by all rows, so the caller sets skipTimerPrice and rebinds. A
 * skip tap hands the bound task to the consumer.
 */
package plottasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import piratesmodels.PlotTask;
import utils.TimeFormatter;

/**
 * The pirates plot's chapters. A chapter waiting for its timer shows the time left and a skip
 * button (its price); the others show whether they are done.
 */
public class PlotTaskAdapter extends RecyclerView.Adapter<PlotTaskAdapter.Holder> {
    public final List<PlotTask> items;
    /**
     * Stays -1 until the caller assigns a price; the adapter itself never changes it.
     */
    public int skipTimerPrice = -1;
    private final Consumer<PlotTask> onSkip;

    public PlotTaskAdapter(List<PlotTask> items, Consumer<PlotTask> onSkip) {
        this.items = items;
        this.onSkip = onSkip;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_plot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PlotTask task = items.get(position);
        holder.title.setText(task.title);
        holder.description.setText(task.description);
        boolean waiting = task.status == 1;
        holder.state.setText(waiting ? TimeFormatter.format(task.timeToStart)
                : holder.itemView.getContext().getString(task.status == 2 ? R.string.pirates_task_done : R.string.pirates_task_open));
        holder.skip.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // The price text and click listener are set even when the button is hidden, so a recycled
        // holder always carries the current row's values.
        holder.skip.setText(NumberFormatter.format(skipTimerPrice));
        // The task object is captured at bind time, so a skip acts on the task this row was last
        // bound to.
        holder.skip.setOnClickListener(v -> onSkip.accept(task));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView state;
        final AppCompatTextView skip;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.pirates_task_title);
            description = view.findViewById(R.id.pirates_task_desc);
            state = view.findViewById(R.id.pirates_task_progress);
            skip = view.findViewById(R.id.pirates_task_button);
        }
    }
}
