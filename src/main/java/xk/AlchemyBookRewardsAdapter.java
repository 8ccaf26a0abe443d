/*
 * Binds each BannerReward of a book page into the shared event row layout, filling only the
 * picture and the title. The items list is public, so a screen may replace it; each bind and count
 * reads whatever list the field holds at that moment.
 */
package xk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import jq.RowHolder;
import ui.ImageLoader;

/** The rewards of a page of the alchemy event's book: each its picture and name. */
public class AlchemyBookRewardsAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<yk.BannerReward> items;

    public AlchemyBookRewardsAdapter(List<yk.BannerReward> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        yk.BannerReward reward = items.get(position);
        ImageLoader.load(holder.image, reward.texture);
        holder.title.setText(reward.title);
        // The shared row layout also has text, value and button views that this list does not use,
        // so each bind hides them.
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
