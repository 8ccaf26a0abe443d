/*
 * The adapter binds each BpRewardItem into the shared RowHolder layout and tracks one highlighted
 * row by its position. The row at selectedIndex gets one background colour and every other row
 * gets another. Pressing Show moves the highlight, redraws the old and new rows, and then passes
 * the item to the listener.
 */
package no;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import jq.RowHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import oo.BpRewardItem;
import ui.ImageLoader;

/**
 * The Summer Rush pass's level rewards, free and premium: picture, name, state; its Show button
 * marks the reward (selectedIndex, -1 none) and tells the listener.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Function1<BpRewardItem, Unit> listener;
    /**
     * The selection is a position, not an item. If items is replaced or reordered, the index can
     * point at a different reward until the caller resets it.
     */
    public int selectedIndex = -1;
    public List<BpRewardItem> items = new ArrayList<>();

    public RewardsAdapter(Function1<BpRewardItem, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        BpRewardItem item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.title.setText(item.name);
        holder.text.setText(item.isPremium ? R.string.sr_reward_premium : R.string.sr_reward_free);
        // For example, status 2 shows taken, status 1 shows ready, and 0, 3 or any other value
        // shows locked.
        holder.value.setText(item.status == 2 ? R.string.sr_reward_taken : item.status == 1 ? R.string.sr_reward_ready : R.string.sr_reward_locked);
        holder.button.setText(R.string.sr_reward_show);
        holder.itemView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#F7D955") : Color.parseColor("#3F305B"));
        holder.button.setOnClickListener(v -> {
            int previous = selectedIndex;
            // The position is read from the holder at tap time, because the position captured at
            // bind time can be out of date after inserts or moves.
            selectedIndex = holder.getBindingAdapterPosition();
            // previous is -1 before the first tap, so only the new row is redrawn then. Tapping
            // the row that is already selected redraws that same row twice.
            if (previous >= 0) notifyItemChanged(previous);
            notifyItemChanged(selectedIndex);
            listener.invoke(item);
        });
    }
}
