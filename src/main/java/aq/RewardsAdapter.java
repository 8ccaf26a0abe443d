/*
 * Binds each reward as a generic event row: rows come from grand_event_row_item, and showPrize
 * gets the reward's texture, rarity and name.
 */
package aq;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import bq.Reward;
import jq.RowHolder;

/** The rewards a bought Summer Rush season pass has opened, in its completed window. */
public class RewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * After this list is replaced, the adapter must be told through a notify call, because nothing
     * here does so.
     */
    public List<? extends Reward> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Reward item = items.get(position);
        holder.showPrize(item.rewardTexture, item.rewardRarity, item.rewardName);
    }
}
