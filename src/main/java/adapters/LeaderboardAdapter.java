/*
 * Binds leaderboard entries to shared BotbRow rows: the title joins place and name, the value is
 * the formatted score, and the button shows the prize name. The click listener receives a Pair of
 * the tapped button and its entry, typed only as Object, so the receiver has to cast it back.
 */
package adapters;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;

import java.util.ArrayList;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import model.LeaderboardEntry;

/**
 * The Yandex mini game's leaderboard: place, player, score; a place's prize button tells the
 * listener the button and the place (for the prize's tooltip).
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<BotbRow> {
    /**
     * Filled by the owner directly; the adapter neither copies nor sorts it, so rows follow the
     * list's order.
     */
    public final ArrayList<LeaderboardEntry> items = new ArrayList<>();
    private final Consumer<Object> onPrizeClick;

    public LeaderboardAdapter(Consumer<Object> onPrizeClick) {
        this.onPrizeClick = onPrizeClick;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        LeaderboardEntry entry = items.get(position);
        // E.g. place 3 gives "3. " followed by the player's name.
        row.title.setText(entry.place + ". " + entry.name);
        BotbRow.text(row.description, null);
        row.value.setText(NumberFormatter.format(entry.value));
        row.picture("", 0);
        row.button.setText(entry.prizeName);
        row.button.setOnClickListener(v -> onPrizeClick.accept(new Pair<View, LeaderboardEntry>(v, entry)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
