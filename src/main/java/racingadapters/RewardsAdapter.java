package racingadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import racingdata.RewardEntry;

/** The street race rating's rewards: the places and what they win. */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Holder> {
    public final ArrayList<RewardEntry> items = new ArrayList<>();

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_street_racing_reward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RewardEntry entry = items.get(position);
        holder.place.setText(entry.place);
        holder.name.setText(entry.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.drom_race_reward_place);
            name = view.findViewById(R.id.drom_race_reward_name);
        }
    }
}
