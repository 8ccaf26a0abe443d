package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import models.SeasonPassLevel;

/**
 * The bloggers' battle season pass, level by level: each row shows the free prize and the premium
 * prize of that level. A prize that can be taken is taken with its button (the listener gets it);
 * the premium line stays locked while the premium pass is not bought (premiumLocked).
 */
public class SeasonPassAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<SeasonPassLevel> freeLevels;
    public final List<SeasonPassLevel> premiumLevels;
    public boolean premiumLocked = true;
    private final Consumer<SeasonPassLevel> onPrizeClick;

    public SeasonPassAdapter(List<SeasonPassLevel> freeLevels, List<SeasonPassLevel> premiumLevels,
                             Consumer<SeasonPassLevel> onPrizeClick) {
        this.freeLevels = freeLevels;
        this.premiumLevels = premiumLevels;
        this.onPrizeClick = onPrizeClick;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        SeasonPassLevel free = level(freeLevels, position);
        SeasonPassLevel premium = level(premiumLevels, position);
        row.title.setText(row.itemView.getContext().getString(R.string.botb_sp_level, position + 1));
        BotbRow.text(row.description, free == null ? null : free.name);
        BotbRow.text(row.value, premium == null ? null : premium.name + (premiumLocked ? " (locked)" : ""));
        row.picture(free != null ? free.texture : premium != null ? premium.texture : "", 0);
        SeasonPassLevel takeable = free != null && free.canTake && !free.taken ? free
                : premium != null && !premiumLocked && premium.canTake && !premium.taken ? premium : null;
        row.button.setEnabled(takeable != null);
        boolean taken = free != null && free.taken || premium != null && premium.taken;
        row.button.setText(takeable != null ? R.string.botb_sp_take : taken ? R.string.botb_sp_taken : R.string.botb_sp_not_yet);
        row.button.setOnClickListener(takeable == null ? null : v -> onPrizeClick.accept(takeable));
    }

    @Override
    public int getItemCount() {
        return Math.max(freeLevels.stream().mapToInt(l -> l.prizeIndex + 1).max().orElse(0),
                premiumLevels.stream().mapToInt(l -> l.prizeIndex + 1).max().orElse(0));
    }

    /** The prize of a line at a level (its prizeIndex), or null. */
    private static SeasonPassLevel level(List<SeasonPassLevel> levels, int index) {
        return levels.stream().filter(l -> l.prizeIndex == index).findFirst().orElse(null);
    }
}
