package com.telvinia.cr.daily_reward;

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
 * The days of the daily reward calendar, one card per item in order (the first item is day 1).
 * A received day is marked and dimmed; the current day, if not yet received, is marked "today";
 * days past allDays (the days the player has reached) are dimmed further. The older calendar
 * (daily_reward_old) binds the same cards its own way.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {
    private final ArrayList<GrandDailyReward.RewardItem> items;
    public int currentDay;
    public int allDays;

    public RewardAdapter(ArrayList<GrandDailyReward.RewardItem> items, int currentDay) {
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
        GrandDailyReward.RewardItem item = items.get(position);
        int day = position + 1;
        holder.day.setText(StringResources.format(R.string.dr_day, day));
        holder.name.setText(item.name);
        holder.desc.setText(item.description);
        ImageLoader.load(holder.image, item.retrackImg.texture);
        if (item.claimed) {
            holder.state.setText(R.string.dr_item_claimed);
            holder.itemView.setAlpha(0.6f);
        } else if (day == currentDay) {
            holder.state.setText(R.string.dr_item_today);
            holder.itemView.setAlpha(1f);
        } else {
            holder.state.setText("");
            holder.itemView.setAlpha(day > allDays ? 0.4f : 1f);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView day;
        public final ImageView image;
        public final TextView name;
        public final TextView desc;
        public final TextView state;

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
