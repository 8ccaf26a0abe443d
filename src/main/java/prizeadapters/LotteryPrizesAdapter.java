/*
 * Displays lottery prize pairs in grand_lottery_prize_item rows. The first value is written as the
 * name text, and the second is handed to ImageLoader as the icon's texture. Rows have no click
 * handling.
 */
package prizeadapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import ui.ImageLoader;

/** The prizes a lottery ticket can hold: each its name and picture (name, texture). */
public class LotteryPrizesAdapter extends RecyclerView.Adapter<LotteryPrizesAdapter.Holder> {
    /**
     * Starts empty and is public. Callers fill or replace it and then notify the adapter, since
     * nothing here triggers a redraw.
     */
    public List<Pair<String, String>> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_lottery_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position comes from RecyclerView and stays within items only if the list is not
        // changed without a notify.
        Pair<String, String> item = items.get(position);
        holder.name.setText(item.first);
        ImageLoader.load(holder.icon, item.second);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.lottery_prize_name);
            icon = view.findViewById(R.id.lottery_prize_icon);
        }
    }
}
