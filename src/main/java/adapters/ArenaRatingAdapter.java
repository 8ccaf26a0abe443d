/*
 * Lists RatingRequestData items in the order given. Places are numbered from the row position, and
 * ratingType picks which score is shown. Both fields are set from outside: a null items list gives
 * zero rows, but ratingType must be set before any row binds.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.RatingRequestData;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import rating.RatingType;

/** The arena rating's lines: place, nick, server and the score of the period shown. */
public class ArenaRatingAdapter extends RecyclerView.Adapter<ArenaRatingAdapter.Holder> {
    public List<RatingRequestData.Item> items;
    public RatingType ratingType;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_rating_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RatingRequestData.Item item = items.get(position);
        // The place is position + 1, so the list must already be in rank order; the first row
        // reads 1.
        holder.place.setText(String.valueOf(position + 1));
        // Underscores in nicks become spaces, so Some_Name reads Some Name; a null nick shows as
        // empty text.
        holder.nick.setText(item.nick_name == null ? "" : item.nick_name.replace("_", " "));
        holder.server.setText(String.valueOf(item.server_id));
        holder.score.setText(NumberFormatter.format(scoreOf(item)));
    }

    private int scoreOf(RatingRequestData.Item item) {
        // A null ratingType throws NullPointerException in this switch. WEEK, MONTH and DUEL pick
        // their own scores, and any other value falls back to score_day.
        switch (ratingType) {
            case WEEK:
                return item.score_week;
            case MONTH:
                return item.score_month;
            case DUEL:
                return item.score_duels;
            default:
                return item.score_day;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView nick;
        final TextView server;
        final TextView score;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.arena_rating_item_place);
            nick = view.findViewById(R.id.arena_rating_item_nick);
            server = view.findViewById(R.id.arena_rating_item_server);
            score = view.findViewById(R.id.arena_rating_item_score);
        }
    }
}
