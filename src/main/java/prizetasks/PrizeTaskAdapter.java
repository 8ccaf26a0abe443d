/*
 * Binds PrizeTask rows into grand_prize_time_task_item. Each row shows a 1-based number from its
 * position, the title, "current/need" progress and the reward picture tinted by rewardRarity. Both
 * listeners receive the holder's binding position, looked up at tap time, so a row that moved
 * since binding still reports its current place. The adapter only reads the selection: the caller
 * updates selectedPosition and rebinds, and the marked row uses the view's selected state.
 */
package prizetasks;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import prizetime.PrizeTask;
import ui.ImageLoader;

/**
 * The prize time tasks, one row each: its number, title, progress and prize. A tap on the row
 * selects the task (the selected row is marked); a tap on its prize asks to take it. Both tell the
 * row's position.
 */
public class PrizeTaskAdapter extends RecyclerView.Adapter<PrizeTaskAdapter.Holder> {

    /** Told the position of the row tapped. */
    public interface Listener {
        void onClick(int position);
    }

    public final List<PrizeTask> items;
    /**
     * -1 marks no row, since positions start at 0.
     */
    public int selectedPosition = -1;
    private final Listener onSelect;
    private final Listener onPrize;

    public PrizeTaskAdapter(List<PrizeTask> items, Listener onSelect, Listener onPrize) {
        this.items = items;
        this.onSelect = onSelect;
        this.onPrize = onPrize;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_time_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeTask task = items.get(position);
        // For example, the third row shows "3"; the number follows list order, not any task id.
        holder.number.setText(String.valueOf(position + 1));
        holder.title.setText(task.taskTitle);
        holder.progress.setText(task.currentProgress + "/" + task.needProgress);
        holder.itemView.setSelected(position == selectedPosition);
        ImageLoader.load(holder.prize, task.rewardTexture);
        // rewardRarity is passed directly as the colour value, not as an index into a colour
        // table.
        holder.prize.setBackgroundTintList(ColorStateList.valueOf(task.rewardRarity));
        // If the row is being removed when tapped, getBindingAdapterPosition returns
        // RecyclerView.NO_POSITION (-1), and the listener receives that value as it is.
        holder.itemView.setOnClickListener(v -> onSelect.onClick(holder.getBindingAdapterPosition()));
        holder.prize.setOnClickListener(v -> onPrize.onClick(holder.getBindingAdapterPosition()));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView title;
        final TextView progress;
        final ImageView prize;

        Holder(View view) {
            super(view);
            number = view.findViewById(R.id.pt_task_number);
            title = view.findViewById(R.id.pt_task_item_title);
            progress = view.findViewById(R.id.pt_task_item_progress);
            prize = view.findViewById(R.id.pt_task_prize);
        }
    }
}
