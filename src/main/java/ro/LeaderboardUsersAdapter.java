package ro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import so.LeaderboardUser;
import ui.ImageLoader;

/** The Take the Charge leaderboard rows; a tap on a row's prize hands the row on. */
public class LeaderboardUsersAdapter extends RecyclerView.Adapter<LeaderboardUsersAdapter.Holder> {
    public final ArrayList<LeaderboardUser> items = new ArrayList<>();
    private final Consumer<Object> onPrizeClick;

    public LeaderboardUsersAdapter(Consumer<Object> onPrizeClick) {
        this.onPrizeClick = onPrizeClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_leaderboard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LeaderboardUser user = items.get(position);
        holder.place.setText(String.valueOf(user.getPlace()));
        holder.name.setText(user.getName());
        holder.value.setText(NumberFormatter.format(user.getValue()));
        ImageLoader.load(holder.prize, user.getTextureName());
        holder.prize.setOnClickListener(v -> onPrizeClick.accept(user));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;
        final TextView value;
        final ImageView prize;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.tc_item_place);
            name = view.findViewById(R.id.tc_item_name);
            value = view.findViewById(R.id.tc_item_value);
            prize = view.findViewById(R.id.tc_item_prize);
        }
    }
}
