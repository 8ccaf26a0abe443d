/*
 * Shows each guaranteed bingo reward in the shared event row: picture tinted by rarity, name, a
 * line with the fields it needs, a done label once claimed, and the Take button. Every bind sets
 * the listener, but the button is hidden outside state 1, so only a claimable reward can report a
 * claim.
 */
package xk;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import jq.RowHolder;
import ui.ImageLoader;
import yk.RewardModel;

/**
 * The bingo's guaranteed rewards: each its picture, name, rarity and the fields it needs; one that
 * can be claimed (state 1) has a Take button that tells the listener.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the reward whose Take was tapped. */
    public interface Listener {
        void onClaim(RewardModel reward);
    }

    private final List<RewardModel> items;
    private final Listener listener;

    public RewardsAdapter(List<RewardModel> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no row is ever bound from it.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RewardModel reward = items.get(position);
        ImageLoader.load(holder.image, reward.texture);
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[reward.rarity]));
        holder.title.setText(reward.title);
        // needFields fills the format argument of bingo_reward_fields; for example, it is 5 for a
        // reward that needs five open fields.
        holder.text.setText(holder.itemView.getContext().getString(R.string.bingo_reward_fields, reward.needFields));
        // State 2 shows the done label, and states 0 and 1 set an empty text, which clears a
        // recycled row that last showed a claimed reward.
        holder.value.setText(reward.state == 2 ? holder.itemView.getContext().getString(R.string.event_row_done) : "");
        holder.button.setVisibility(reward.state == 1 ? View.VISIBLE : View.GONE);
        holder.button.setText(R.string.bingo_reward_take);
        holder.button.setOnClickListener(v -> listener.onClaim(reward));
    }
}
