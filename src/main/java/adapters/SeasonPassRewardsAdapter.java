package adapters;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import models.SeasonPassReward;
import jq.RowHolder;
import ui.ImageLoader;

/** The rewards the Summer Rush season pass opens, in the store's season pass tab. */
public class SeasonPassRewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<SeasonPassReward> items = new ArrayList<>();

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
        SeasonPassReward item = items.get(position);
        ImageLoader.load(holder.image, item.rewardTexture);
        if (item.rewardRarity >= 0 && item.rewardRarity < GrandCraft.rarityColors.length) {
            holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.rewardRarity]));
        }
        holder.title.setText(item.rewardName);
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }
}
