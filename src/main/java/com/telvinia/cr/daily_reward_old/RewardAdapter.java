package com.telvinia.cr.daily_reward_old;

import androidx.annotation.NonNull;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import strings.StringResources;
import ui.ImageLoader;

/**
 * The days of the older daily reward calendar, one card per entry in order (the first is day 1):
 * picture, title and the item's class. A highlighted entry is marked received and dimmed; the
 * current day is marked "today" and the day of the next reward "next".
 */
public class RewardAdapter extends com.telvinia.cr.daily_reward.RewardAdapter {
    private final ArrayList<GrandDailyReward.RewardEntry> items;
    public int nextRewardDay;

    public RewardAdapter(ArrayList<GrandDailyReward.RewardEntry> items, int currentDay) {
        super(null, currentDay);
        this.items = items;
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
}
