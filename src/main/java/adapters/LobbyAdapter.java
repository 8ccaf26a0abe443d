/*
 * Binds lobby records to list rows and hands the tapped lobby back through the selection callback.
 * The map column reads the lobby's map_id as a position in the maps list given alongside, so both
 * lists must use the same map order.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.cr.events.arena.data.MapRequestData;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;

/**
 * The open duel lobbies: who made each, its bet, map and players; a tap on a lobby picks it.
 */
public class LobbyAdapter extends RecyclerView.Adapter<LobbyAdapter.Holder> {
    private final List<LobbiesRequestData> lobbies;
    private final List<MapRequestData> maps;
    private final Consumer<LobbiesRequestData> onSelect;

    public LobbyAdapter(List<LobbiesRequestData> lobbies, List<MapRequestData> maps, Consumer<LobbiesRequestData> onSelect) {
        this.lobbies = lobbies;
        this.maps = maps;
        this.onSelect = onSelect;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_lobby_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LobbiesRequestData lobby = lobbies.get(position);
        // A null name shows as empty, and underscores become spaces, so "Big_Duel" shows as "Big
        // Duel".
        holder.name.setText(lobby.lobby_name == null ? "" : lobby.lobby_name.replace("_", " "));
        holder.bet.setText(NumberFormatter.format(lobby.bet));
        // Ids outside the list show an empty map name instead of throwing: with three maps, ids 0
        // to 2 resolve, while 3 or -1 give "".
        holder.map.setText(lobby.map_id >= 0 && lobby.map_id < maps.size() ? maps.get(lobby.map_id).name : "");
        // Shown as current over maximum, e.g. "2 / 4".
        holder.players.setText(lobby.players + " / " + lobby.max_players);
        // Set again on every bind so a recycled row reports the lobby it now shows.
        holder.itemView.setOnClickListener(v -> onSelect.accept(lobby));
    }

    @Override
    public int getItemCount() {
        return lobbies.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView bet;
        final TextView map;
        final TextView players;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.arena_lobby_item_name);
            bet = view.findViewById(R.id.arena_lobby_item_bet);
            map = view.findViewById(R.id.arena_lobby_item_map);
            players = view.findViewById(R.id.arena_lobby_item_players);
        }
    }
}
