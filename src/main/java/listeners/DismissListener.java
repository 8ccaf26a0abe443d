package listeners;

import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import lobbies.LobbySelectListener;

/** The arena menu's answer to a lobby picked in its lobby list: join that lobby. */
public final class DismissListener implements LobbySelectListener {
    @Override
    public void accept(LobbiesRequestData lobby) {
        GrandArenaMain.connectToSelectedLobby(lobby);
    }
}
