/*
 * One adapter serves two event task lists, and the constructor fixes which through the drom flag,
 * which chooses view types, layouts and binding. New Year mode shows one row per NewYearTask. Drom
 * mode shows one row per DromTask, plus a trailing restart row when the list is not empty. Button
 * taps call back with their task, except that a waiting drom task goes to the skip callback and
 * the restart row runs the restart callback. skipTimerPrice and restartPrice are set from outside
 * and read at bind time, so a change shows only after a rebind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import formatting.NumberFormatter;
import java.util.ArrayList;
import java.util.function.Consumer;
import models.DromTask;
import strings.StringResources;
import tasks.NewYearTask;
import utils.TimeFormatter;

/**
 * The task lists of two events, by the constructor used:
 * the New Year tasks ({@link NewYearTask}: title, description, progress, rewards; the button goes or
 * takes, or skips a waiting task (its time and price)), and the drom containers' tasks
 * ({@link DromTask}: the same, its reward in Drom coins, and after the tasks a row that restarts them
 * for {@link #restartPrice}). {@link #items} holds the event's task type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types: the New Year row, a drom task row, and the drom restart row after the last task.
    private static final int TYPE_NEW_YEAR = 0;
    private static final int TYPE_DROM = 1;
    private static final int TYPE_DROM_RESTART = 2;

    // Raw list holding NewYearTask or DromTask, depending on the constructor. Binding casts each
    // element to the mode's type, so an element of the other type would throw ClassCastException.
    public final ArrayList items;
    // Skip price shown on waiting buttons in both modes. It is -1 until the caller sets it, and it
    // is read only when a row is bound.
    public int skipTimerPrice = -1;
    public int restartPrice;
    private final Consumer onAction;
    private final Consumer<DromTask> onSkip;
    private final Runnable onRestart;
    // Set only by the constructors; true only for the drom constructor.
    private final boolean drom;

    public TasksAdapter(ArrayList<NewYearTask> items, Consumer<NewYearTask> onAction) {
        this.items = items;
        this.onAction = onAction;
        // New Year mode never reaches the skip or restart paths, because getItemViewType never
        // returns the restart type and the New Year branch calls only onAction, so these stay
        // null.
        this.onSkip = null;
        this.onRestart = null;
        this.drom = false;
    }

    public TasksAdapter(ArrayList<DromTask> items, Consumer<DromTask> onClick, Consumer<DromTask> onSkip, Runnable onRestart) {
        this.items = items;
        this.onAction = onClick;
        this.onSkip = onSkip;
        this.onRestart = onRestart;
        this.drom = true;
    }

    @Override
    public int getItemViewType(int position) {
        if (!drom) return TYPE_NEW_YEAR;
        // Positions past the last task are the restart row. For example, with 5 tasks, positions
        // 0–4 are task rows and position 5 is the restart row.
        return position < items.size() ? TYPE_DROM : TYPE_DROM_RESTART;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DROM:
                return new DromHolder(inflater.inflate(R.layout.grand_drom_containers_task_item, parent, false));
            case TYPE_DROM_RESTART:
                return new RestartHolder(inflater.inflate(R.layout.grand_drom_containers_tasks_restart_item, parent, false));
            // New Year mode always yields TYPE_NEW_YEAR, so it lands here.
            default:
                return new Holder(inflater.inflate(R.layout.grand_new_year_task_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder type is checked before any item is fetched, because the restart position has
        // no element in items and items.get there would throw.
        if (viewHolder instanceof RestartHolder) {
            AppCompatTextView button = ((RestartHolder) viewHolder).button;
            button.setText(StringResources.getFormatted(R.string.drom_containers_tasks_restart, NumberFormatter.format(restartPrice)));
            button.setOnClickListener(v -> onRestart.run());
            return;
        }
        if (viewHolder instanceof DromHolder) {
            bindDrom((DromHolder) viewHolder, (DromTask) items.get(position));
            return;
        }
        Holder holder = (Holder) viewHolder;
        NewYearTask item = (NewYearTask) items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.progress.setText(NumberFormatter.format(item.progress) + " / " + NumberFormatter.format(item.maxProgress));
        holder.reward.setText(NumberFormatter.format(item.candies) + " / " + NumberFormatter.format(item.shards));
        // Status 2 is waiting: the button shows the remaining time and the skip price. Status 4 is
        // closed. Any other status reads "take" when completed, otherwise "go".
        if (item.taskStatus == 2) {
            holder.button.setText(TimeFormatter.format(item.secondsUntilTaskAvailable) + "  " + NumberFormatter.format(skipTimerPrice));
        } else {
            holder.button.setText(item.taskStatus == 4 ? R.string.ny_task_closed : item.completed ? R.string.ny_task_take : R.string.ny_task_go);
        }
        // A disabled button takes no taps, so closed tasks never reach onAction. Every other
        // status, waiting included, goes to onAction, since New Year mode has no separate skip
        // callback.
        holder.button.setEnabled(item.taskStatus != 4);
        holder.button.setOnClickListener(v -> onAction.accept(item));
    }

    /** Status 0 goes, 1 takes the reward, 2 waits (its time and the skip price; a tap offers the skip), 3 is done. */
    private void bindDrom(DromHolder holder, DromTask item) {
        holder.title.setText(item.title);
        holder.description.setText(item.desc);
        holder.progress.setText(NumberFormatter.format(item.progress) + " / " + NumberFormatter.format(item.maxProgress));
        holder.reward.setText(NumberFormatter.format(item.reward));
        switch (item.status) {
            case 1:
                holder.button.setText(R.string.ny_task_take);
                break;
            case 2:
                holder.button.setText(TimeFormatter.format(item.timer) + "  " + NumberFormatter.format(skipTimerPrice));
                break;
            case 3:
                holder.button.setText(R.string.ny_task_closed);
                break;
            default:
                holder.button.setText(R.string.ny_task_go);
        }
        holder.button.setEnabled(item.status != 3);
        // The status is read at tap time from the captured task object. If that object's status
        // changes after binding, the changed status decides the callback even without a rebind.
        holder.button.setOnClickListener(v -> {
            if (item.status == 2) {
                onSkip.accept(item);
            } else {
                onAction.accept(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The restart row is added only when there are tasks. For example, 3 drom tasks give 4
        // rows, while an empty list gives 0 rows, so no lone restart button appears.
        return drom && !items.isEmpty() ? items.size() + 1 : items.size();
    }

    // Row of the New Year layout. DromHolder holds the same five views under the drom layout's
    // ids.
    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView progress;
        final AppCompatTextView reward;
        final AppCompatTextView button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_task_title);
            description = view.findViewById(R.id.ny_task_desc);
            progress = view.findViewById(R.id.ny_task_progress);
            reward = view.findViewById(R.id.ny_task_reward);
            button = view.findViewById(R.id.ny_task_button);
        }
    }

    static final class DromHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView progress;
        final AppCompatTextView reward;
        final AppCompatTextView button;

        DromHolder(View view) {
            super(view);
            title = view.findViewById(R.id.drom_task_title);
            description = view.findViewById(R.id.drom_task_desc);
            progress = view.findViewById(R.id.drom_task_progress);
            reward = view.findViewById(R.id.drom_task_reward);
            button = view.findViewById(R.id.drom_task_button);
        }
    }

    // Holds only the restart button; its text and click are set in onBindViewHolder on every bind.
    static final class RestartHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView button;

        RestartHolder(View view) {
            super(view);
            button = view.findViewById(R.id.drom_tasks_restart_button);
        }
    }
}
