/*
 * Checks the arena's main menu in a Robolectric HudScreen. One test runs against a stub
 * GameServer: it reads the online counts, opens a mode, joins a lobby slot, then checks the
 * connect call and the join request body. Another checks which duel error codes
 * GrandArena.handleDuelsError reports with a toast. The last drives the fight mode's leaders HUD
 * with engine calls only. The join test sets the picked game server and the auth method before
 * opening the menu.
 */
package com.telvinia.cr.events.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.GameServer;
import state.AppState;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GrandArenaMainTest {

    /** The tappable entry (a menu mode, a lobby slot) holding a text view of that id that reads text. */
    private static View entry(View view, int id, String text) {
        // Same search as in the jobs tests: depth-first, the first match wins, and the match
        // climbs to its nearest clickable ancestor. Any view with the id must be a TextView.
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            View tappable = view;
            while (!tappable.isClickable()) {
                tappable = (View) tappable.getParent();
            }
            return tappable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theArenaMenuCountsWhoIsOnlineAndALobbyPickedOfAModeIsJoined() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = new HudScreen()) {
            // Set before the menu is opened, so the arena's requests go to the stub.
            AppState.apiUrl = server.url();
            // the game server the player picked in the launcher
            GameServerManager.OnlineInfo picked = new GameServerManager.OnlineInfo();
            // Server 3 is the id the join body must later carry as gserver_id.
            picked.server = 3;
            GameServerManager.onlineServers = new ArrayList<>(List.of(picked));
            SessionManager.getInstance().pendingAuthMethod = 0;
            game.tap(R.id.hud_button_menu);
            game.tap(R.id.um_item_arena);
            // The counts arrive after the menu opens, so the test waits until the total reads 14.
            Wait.until(() -> game.text(R.id.fast_search_text_online).equals("Online: 14"));
            game.layout();

            assertEquals("Online: 14", game.text(R.id.fast_search_text_online));
            assertTrue(game.rpc().contains("rpc arenaMain_checkHalloween"));
            View fight = entry(game.view(R.id.arena_menu), R.id.arena_menu_item_title, "Fight");
            // The Fight row shows its own count, 13, apart from the total of 14.
            assertEquals("Online: 13", ((TextView) fight.findViewById(R.id.arena_menu_item_online)).getText().toString());

            fight.performClick();
            Wait.until(() -> game.shown(R.id.arena_room_full_name));
            game.layout();
            // The slot is found by its occupancy text 9 / 10, and that slot's name must read
            // Docks.
            View slot = entry(game.view(R.id.rooms_layout_scroll_layout), R.id.arena_room_online, "9 / 10");
            assertEquals("Docks", ((TextView) slot.findViewById(R.id.arena_room_full_name)).getText().toString());

            slot.performClick();
            Wait.until(() -> game.rpc().contains("rpc connectToServer"));

            assertTrue(game.rpc().contains("rpc connectToServer 127.0.0.1 7772"));
            okhttp3.mockwebserver.RecordedRequest join;
            do {
                // takeRequest with no timeout blocks until a request arrives. The loop discards
                // requests to other paths until the join arrives.
                join = server.web.takeRequest();
            } while (!join.getPath().equals("/arena/duels/join"));
            String asked = join.getBody().readUtf8();
            // The join must carry lobby 4, the picked server 3 and type 0.
            assertTrue(asked, asked.contains("\"lobby_id\":4") && asked.contains("\"gserver_id\":3") && asked.contains("\"type_id\":0"));
            // After joining, no main menu instance remains and the fast search panel is hidden.
            assertNull(GrandArenaMain.getInstance());
            assertFalse(game.shown(R.id.arena_fast_search));
        }
    }

    @Test
    public void aRefusedJoinIsToldOnlyForAFullLobbyOrTooFewCoins() {
        try (HudScreen game = new HudScreen()) {
            assertTrue(GrandArena.handleDuelsError("maxPlayers"));
            // Each refusal that is reported returns true and leaves its message as the latest
            // toast.
            assertEquals("The lobby is full", ShadowToast.getTextOfLatestToast());

            assertTrue(GrandArena.handleDuelsError("notEnoughArenaCoins"));
            assertEquals("Not enough arena coins", ShadowToast.getTextOfLatestToast());

            // The count is taken before the call, so an unchanged count shows that serverBusy
            // returns true without showing a toast.
            int shown = ShadowToast.shownToastCount();
            assertTrue(GrandArena.handleDuelsError("serverBusy"));
            assertEquals(shown, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void aModesHudShowsTheLeadersTheEngineSendsAndGoesWhenClosed() {
        try (HudScreen game = new HudScreen()) {
            game.engine("grandArena_initFightMenu");
            // Init alone must not show the leaders.
            assertFalse(game.shown(R.id.fight_top_1_name));

            game.engine("grandArena_showFightMenu");
            game.engine("grandArenaFight_setTop1Info", "true", "John_Smith", "12", "-1");

            assertTrue(game.shown(R.id.fight_top_1));
            // The third argument, 12, is the count shown for the first leader.
            assertEquals("12", game.text(R.id.fight_top_1_count));

            game.engine("grandArena_closeFightMenu");
            // The panel is not hidden at once: it is gone only after a 1000 ms pass.
            HudScreen.pass(1000);
            assertFalse(game.shown(R.id.fight_top_1));
        }
    }
}
