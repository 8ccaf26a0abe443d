/*
 * Drives the arena screens after the main menu through a HudScreen, against a stub GameServer
 * built from stubs/server: the roulette prize, the rating list and its prizes panel, taking an
 * inventory prize, making a duel lobby, and the result screen's return to the city. Each test that
 * uses the server opens the arena with arena(), which points AppState.apiUrl at the stub before
 * the screen is made. Requests are read back in arrival order with request(), which consumes every
 * request it passes over, so a test must read paths in the order they are sent. The last two tests
 * use no server and feed engine calls directly.
 */
package com.telvinia.cr.events.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import server.GameServer;
import state.AppState;
import testing.Wait;

/** The arena's jobs past the menu: roulette, rating, inventory, a new duel lobby, the match's end. */
@RunWith(RobolectricTestRunner.class)
public class GrandArenaJobsTest {

    /** The tappable view holding a text view of that id that reads text. */
    private static View entry(View view, int id, String text) {
        // Searches depth-first in child order, so the first match wins. Any view carrying the id
        // must be a TextView or the cast throws. Example: a title TextView inside a clickable row
        // returns the row, not the title.
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            View tappable = view;
            // Climbs parents until one is clickable, because the matched text view is often not
            // the view that takes taps; the match must sit under a clickable ancestor.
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
        // null means nothing in this subtree matched; the Wait.until loops rely on it to try again
        // on the next pass.
        return null;
    }

    private static RecordedRequest request(GameServer server, String path) throws InterruptedException {
        RecordedRequest request;
        // Each take waits up to 5 s. Requests to other paths are discarded here, so a later call
        // can no longer find them.
        do {
            request = server.web.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals(path));
        // A null take means 5 s passed with no new request, and the failure names the path that
        // never came.
        assertNotNull("no request " + path, request);
        return request;
    }

    private static HudScreen arena(GameServer server) {
        // Set before the HudScreen is made, so the screen uses the stub's address from the start.
        AppState.apiUrl = server.url();
        HudScreen game = new HudScreen();
        game.tap(R.id.hud_button_menu);
        game.tap(R.id.um_item_arena);
        return game;
    }

    @Test
    public void theRouletteStopsOnThePrizeTheServerDrew() throws Exception {
        // the strip scrolls on without end: frames are drawn as the clock runs, not with each idle
        ShadowChoreographer.setPaused(true);
        // the device plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = arena(server)) {
            game.tap(R.id.arena_shop_btn);
            game.tap(R.id.arena_customize_roulette_btn);
            // Waits until the price text shows 300, so the open tap lands on a loaded roulette.
            Wait.until(() -> game.text(R.id.price_text).contains("300"));
            game.tap(R.id.arena_roulette_open_btn);
            // Blocks until the open request is seen, so the spin is known to have been asked of
            // the server before the clock is run.
            request(server, "/arena/roulette/open");
            // the strip turns for 9 s after a 1 s pause
            for (int i = 0; i < 24 && !game.shown(R.id.arena_take_btn_to_inventory); i++) {
                // At most 24 passes of 500 ms, 12 s in all, outlast the 1 s pause plus the 9 s
                // turn. The loop stops early once the take-to-inventory button shows.
                HudScreen.pass(500);
            }
            assertTrue(game.text(R.id.roulette_item_name).contains("Damage +5%"));
        }
    }

    @Test
    public void theRatingListsThePlayersAndItsPrizes() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = arena(server)) {
            game.tap(R.id.arena_rating_btn);
            // The list counts as loaded once its adapter holds two rows.
            Wait.until(() -> ((RecyclerView) game.view(R.id.arena_rating_recycler)).getAdapter().getItemCount() == 2);
            game.tap(R.id.arena_rating_all_prizes_btn);
            // Reading the prizes request confirms the button went to the server before the panel's
            // close button is awaited.
            request(server, "/arena/rating/prizes");
            Wait.until(() -> game.shown(R.id.arena_rating_prizes_close));
            game.tap(R.id.arena_rating_prizes_close);
            // No wait is needed here: the close tap must hide the panel at once.
            assertFalse(game.shown(R.id.arena_rating_prizes_close));
        }
    }

    @Test
    public void aPrizeInTheInventoryIsTakenToTheGame() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = arena(server)) {
            game.tap(R.id.arena_inv_btn);
            Wait.until(() -> game.shown(R.id.arena_upgrades_to_items_btn));
            game.tap(R.id.arena_upgrades_to_items_btn);
            Wait.until(() -> {
                // layout() runs on every pass, so rows bound since the last pass are in the tree
                // before the search.
                game.layout();
                return entry(game.hud(), R.id.arena_inventory_item_name, "100 GC") != null;
            });
            entry(game.hud(), R.id.arena_inventory_item_name, "100 GC").performClick();
            HudScreen.idle();
            game.tap(R.id.take_accept);
            // The take request's body must carry id 3, the item whose row reads 100 GC.
            assertTrue(request(server, "/arena/inventory/take").getBody().readUtf8().contains("\"id\":3"));
        }
    }

    @Test
    public void aNewDuelLobbyIsMadeWithItsMapGunAndBet() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = arena(server)) {
            // the game server the player picked in the launcher
            GameServerManager.OnlineInfo picked = new GameServerManager.OnlineInfo();
            picked.server = 3;
            GameServerManager.onlineServers = new ArrayList<>(List.of(picked));
            SessionManager.getInstance().pendingAuthMethod = 0;
            // the menu's rows are bound again as its online counts arrive: tap the row as it is found
            View[] duels = new View[1];
            Wait.until(() -> {
                game.layout();
                duels[0] = entry(game.view(R.id.arena_menu), R.id.arena_menu_item_title, "Duels");
                return duels[0] != null;
            });
            duels[0].performClick();
            Wait.until(() -> game.shown(R.id.arena_create_duel_lobby));
            game.tap(R.id.arena_create_duel_lobby);
            Wait.until(() -> game.shown(R.id.arena_create_duel_select_map));
            game.tap(R.id.arena_create_duel_select_map);
            Wait.until(() -> game.shown(R.id.arena_select_map_recycler));
            // The list is laid out first because findViewHolderForAdapterPosition returns null for
            // rows that are not laid out. Position 0 is the map later sent as map_id 0.
            game.layout();
            ((RecyclerView) game.view(R.id.arena_select_map_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
            game.tap(R.id.arena_select_map_button);
            HudScreen.pass(1000);
            game.tap(R.id.arena_create_duel_select_gun);
            // The gun row reading AK-47 is the one the create request must send as gun_id 3.
            entry(game.hud(), R.id.gun_name, "AK-47").performClick();
            game.tap(R.id.gun_select_btn);
            ((EditText) game.view(R.id.arena_create_duel_bet)).setText("500");
            HudScreen.pass(1000);
            game.tap(R.id.arena_create_duel_create);
            String asked = request(server, "/arena/duels/create").getBody().readUtf8();
            // The body is the failure message, and all three values must appear in it.
            assertTrue(asked, asked.contains("\"bet\":500") && asked.contains("\"map_id\":0") && asked.contains("\"gun_id\":3"));
            Wait.until(() -> game.rpc().contains("rpc connectToServer"));
            assertTrue(game.rpc().contains("rpc connectToServer 127.0.0.1 7779"));
        }
    }

    @Test
    public void theMatchEndsWithItsResultThenTheGameGoesBackToTheCity() {
        try (HudScreen game = new HudScreen()) {
            game.engine("grandArena_showLoading");
            game.engine("grandArena_hideLoading");
            // Engine arguments: 1, then a JSON array with one row per player, each a name followed
            // by three numbers.
            game.engine("grandArena_openResult", "1", "[[\"John\",12,5,3],[\"Anna\",40,2,3]]");
            assertTrue(game.shown(R.id.arena_result_back));
            game.tap(R.id.arena_result_back);
            assertTrue(game.rpc(), game.rpc().contains("rpc reconnectToMainServer"));
            // Clearing the log means the next assertion can pass only on a call made after the
            // engine event, not on the earlier tap.
            game.clearRpc();
            game.engine("grandArena_reconnectToMainServer");
            assertTrue(game.rpc().contains("rpc reconnectToMainServer"));
        }
    }

    @Test
    public void theResultsCountdownTakesTheGameBackToTheCityAt0000() throws Exception {
        try (HudScreen game = new HudScreen()) {
            game.engine("grandArena_openResult", "1", "[[\"John\",12,5,3]]");
            // Checked straight after opening, so the reconnect must come later from the countdown,
            // not from the opening itself.
            assertFalse(game.rpc(), game.rpc().contains("rpc reconnectToMainServer"));
            Wait.until(() -> game.rpc().contains("rpc reconnectToMainServer"));
            // Once the reconnect has happened, the timer must read 00:00.
            assertEquals("00:00", game.text(R.id.ar_timer));
            assertTrue(game.rpc(), game.rpc().contains("rpc reconnectToMainServer"));
        }
    }
}
