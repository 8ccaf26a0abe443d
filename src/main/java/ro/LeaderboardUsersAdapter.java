/*
 * Binds leaderboard users into rows showing place, name, value and a prize picture, and hands a
 * row's user to a callback when its prize is tapped. Callers fill the public items list directly.
 * The formatted flag, fixed at construction, picks NumberFormatter or plain String.valueOf for the
 * value. The public constructor turns formatting on, while subclasses can pass false through the
 * protected one.
 */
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

/**
 * The Take the Charge leaderboard rows; a tap on a row's prize hands the row on. The national
 * lottery rating (pm.PrizeAdapter) is the same list with its value unformatted.
 */
public class LeaderboardUsersAdapter<T extends LeaderboardUser> extends RecyclerView.Adapter<LeaderboardUsersAdapter.Holder> {
    /**
     * Filled by the caller, who must notify the adapter after changing it; the adapter has no
     * setter.
     */
    public final ArrayList<T> items = new ArrayList<>();
    private final Consumer<? super T> onPrizeClick;
    private final boolean formatted;

    public LeaderboardUsersAdapter(Consumer<? super T> onPrizeClick) {
        this(onPrizeClick, true);
    }

    protected LeaderboardUsersAdapter(Consumer<? super T> onPrizeClick, boolean formatted) {
        this.onPrizeClick = onPrizeClick;
        this.formatted = formatted;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_leaderboard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T user = items.get(position);
        holder.place.setText(String.valueOf(user.getPlace()));
        holder.name.setText(user.getName());
        // For example, a value of 1500 goes through NumberFormatter when formatted is true and
        // shows as the plain text 1500 otherwise.
        holder.value.setText(formatted ? NumberFormatter.format(user.getValue()) : String.valueOf(user.getValue()));
        ImageLoader.load(holder.prize, user.getTextureName());
        // The listener is set on every bind so a recycled row hands on the user it shows now, not
        // the one it was first bound to.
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
