package callbacks;

import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import java.util.List;
import java.util.function.Consumer;

/**
 * An answer with the arena's lobbies; the int picks who takes it. 3: the arena menu's regular
 * online count (its timer task is the source): the open menu keeps the list and recounts its
 * players; a menu closed meanwhile takes nothing.
 */
public final class LobbiesListCallback implements Consumer<List<LobbiesRequestData>> {
    private final Object source;
    private final int id;

    public LobbiesListCallback(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    @Override
    public void accept(List<LobbiesRequestData> lobbies) {
        switch (id) {
            case 3: {
                GrandArenaMain main = GrandArenaMain.getInstance();
                if (main != null) {
                    main.lobbiesList = lobbies;
                    main.updateOnline();
                }
                break;
            }
            default:
                break;
        }
    }
}
