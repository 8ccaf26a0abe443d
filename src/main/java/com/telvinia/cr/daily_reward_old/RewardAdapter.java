package com.telvinia.cr.daily_reward_old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import strings.StringResources;
import ui.ImageLoader;

/**
 * The days of the older daily reward calendar, one card per entry in order (the first is day 1):
 * picture, title and the item's class. A highlighted entry is marked received and dimmed; the
 * current day is marked "today" and the day of the next reward "next".
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {
    private final ArrayList<GrandDailyReward.RewardEntry> items;
    public int currentDay;
    public int nextRewardDay;

    public RewardAdapter(ArrayList<GrandDailyReward.RewardEntry> items, int currentDay) {
        this.items = items;
        this.currentDay = currentDay;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_daily_reward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GrandDailyReward.RewardEntry entry = items.get(position);
        int day = position + 1;
        holder.day.setText(StringResources.format(R.string.dr_day, day));
        holder.name.setText(entry.title);
        holder.desc.setText(entry.category.titleRes);
        ImageLoader.load(holder.image, entry.texture);
        holder.itemView.setAlpha(entry.highlighted ? 0.6f : 1f);
        if (entry.highlighted) {
            holder.state.setText(R.string.dr_item_claimed);
        } else if (day == currentDay) {
            holder.state.setText(R.string.dr_item_today);
        } else if (day == nextRewardDay) {
            holder.state.setText(R.string.dr_item_next);
        } else {
            holder.state.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView day;
        final ImageView image;
        final TextView name;
        final TextView desc;
        final TextView state;

        Holder(View view) {
            super(view);
            day = view.findViewById(R.id.dr_item_day);
            image = view.findViewById(R.id.dr_item_image);
            name = view.findViewById(R.id.dr_item_name);
            desc = view.findViewById(R.id.dr_item_desc);
            state = view.findViewById(R.id.dr_item_state);
        }
    }
}
