package lobbies;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

/** Gets the lobby the player picks in the lobby list. */
public interface LobbySelectListener {
    void accept(LobbiesRequestData lobby);
}
