/*
 * Fills the shared BotbRow layout with one row per RatingPrize: the place name as title and the
 * prize texture as picture, while the description, value and button slots are each passed null
 * through BotbRow.text. items starts as an empty list and is filled or replaced from outside.
 */
package adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;

import java.util.ArrayList;
import java.util.List;

import model.RatingPrize;

/** The prizes of a bloggers' battle rating, place by place; the player's place is marked. */
public class RatingPrizeAdapter extends RecyclerView.Adapter<BotbRow> {
    public List<RatingPrize> items = new ArrayList<>();

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        RatingPrize prize = items.get(position);
        row.title.setText(prize.placeName);
        // The player's own place is drawn in opaque gold-yellow (alpha FF) and every other place
        // in white; both branches set the colour, so a recycled row never keeps the old highlight.
        row.title.setTextColor(prize.isPlayerPlace ? 0xFFFFC821 : Color.WHITE);
        BotbRow.text(row.description, null);
        BotbRow.text(row.value, null);
        BotbRow.text(row.button, null);
        row.picture(prize.prizeTexture, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
