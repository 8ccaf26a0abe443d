/*
 * Binds each BloggersTeam to a BotbRow using two separate markers. selectedTeamId is fixed at
 * construction and labels the player's current team. selectedTeam is null until the first tap and
 * decides which row's button reads as chosen. A tap stores the team, rebinds every row so that
 * only one button shows chosen, and then passes the team to the consumer.
 */
package pk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import qk.BloggersTeam;

/**
 * The teams of the bloggers' battle to choose from: picture, name, subscribers; the player's team
 * (selectedTeamId) is marked. A tap on a team selects it (selectedTeam) and tells the listener.
 */
public class TeamAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<BloggersTeam> items;
    public int selectedTeamId;
    /**
     * The bind compares this by reference, so only an element of items can make a row show chosen.
     */
    public BloggersTeam selectedTeam;
    private final Consumer<Object> onSelect;

    public TeamAdapter(List<BloggersTeam> items, int selectedTeamId, Consumer<Object> onSelect) {
        this.items = items;
        this.selectedTeamId = selectedTeamId;
        this.onSelect = onSelect;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        BloggersTeam team = items.get(position);
        row.title.setText(team.teamName);
        BotbRow.text(row.description, team.teamId == selectedTeamId ? row.itemView.getContext().getString(R.string.botb_your_team) : null);
        row.value.setText(NumberFormatter.format(team.teamSubs));
        row.picture(team.teamTexture, 0);
        row.button.setText(selectedTeam == team ? R.string.botb_team_chosen : R.string.botb_team_choose);
        row.button.setOnClickListener(v -> {
            selectedTeam = team;
            // The whole list is refreshed because the previously chosen row must also drop its
            // chosen text.
            notifyDataSetChanged();
            onSelect.accept(team);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
