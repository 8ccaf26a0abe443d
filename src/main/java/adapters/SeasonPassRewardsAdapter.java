/*
 * Lists season pass rewards as shared event rows, each showing the reward's picture, rarity and
 * name through RowHolder.showPrize. The list is public, so the caller fills or replaces it and
 * then notifies the adapter.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import models.SeasonPassReward;
import jq.RowHolder;

/** The rewards the Summer Rush season pass opens, in the store's season pass tab. */
public class SeasonPassRewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<SeasonPassReward> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the field can be set to null without the count throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        SeasonPassReward item = items.get(position);
        holder.showPrize(item.rewardTexture, item.rewardRarity, item.rewardName);
    }
}
