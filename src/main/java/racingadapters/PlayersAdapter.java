package racingadapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import racingdata.PlayerEntry;
import uiutils.DurationFormatter;

/** The street race rating's players; the row of the player named at construction stands out. */
public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.Holder> {
    public final ArrayList<PlayerEntry> items = new ArrayList<>();
    private final String playerName;

    public PlayersAdapter(String playerName) {
        this.playerName = playerName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_street_racing_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PlayerEntry entry = items.get(position);
        holder.place.setText(String.valueOf(entry.place));
        holder.name.setText(entry.name);
        holder.car.setText(entry.car);
        holder.time.setText(DurationFormatter.format(entry.time));
        holder.itemView.setBackgroundColor(entry.name != null && entry.name.equals(playerName) ? Color.parseColor("#FF2E7D32") : Color.parseColor("#FF263238"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;
        final TextView car;
        final TextView time;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.drom_race_player_place);
            name = view.findViewById(R.id.drom_race_player_name);
            car = view.findViewById(R.id.drom_race_player_car);
            time = view.findViewById(R.id.drom_race_player_time);
        }
    }
}
