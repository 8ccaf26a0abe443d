/*
 * Reuses BotbRow for SeasonPassLevel entries. Each row shows the level's name as title and its
 * texture as picture, and the description, value and button slots are each given null through
 * BotbRow.text. items starts as an empty ArrayList, so the adapter reports zero rows until it is
 * filled.
 */
package adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;

import java.util.ArrayList;
import java.util.List;

import models.SeasonPassLevel;

/** The premium prizes of the bloggers' battle season pass, as its purchase shows them: picture and name. */
public class SeasonPassAdapter extends RecyclerView.Adapter<BotbRow> {
    public List<SeasonPassLevel> items = new ArrayList<>();

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        SeasonPassLevel level = items.get(position);
        row.title.setText(level.name);
        BotbRow.text(row.description, null);
        BotbRow.text(row.value, null);
        BotbRow.text(row.button, null);
        row.picture(level.texture, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
