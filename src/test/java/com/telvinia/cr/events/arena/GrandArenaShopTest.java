/*
 * Buys arena coins through the arena shop against a stub GameServer. The test reads the starting
 * balance and checks that an empty sum is refused with a toast. It then types 1000, confirms, and
 * expects the balance to rise from 1500 to 2500 and the top-up request to carry that sum.
 */
package com.telvinia.cr.events.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.GameServer;
import state.AppState;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GrandArenaShopTest {

    private static String digits(HudScreen game, int id) {
        // Drops every non-digit so that number formatting does not matter. Example: a balance
        // shown as "1,500" reads "1500".
        return game.text(id).replaceAll("\\D", "");
    }

    @Test
    public void arenaCoinsAreBoughtForTheSumTypedOnceConfirmed() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = new HudScreen()) {
            AppState.apiUrl = server.url();
            game.tap(R.id.hud_button_menu);
            game.tap(R.id.um_item_arena);
            game.tap(R.id.arena_shop_btn);
            Wait.until(() -> digits(game, R.id.arena_shop_balance).equals("1500"));

            game.tap(R.id.arena_shop_top_up);
            game.tap(R.id.arena_buy_coins_next);
            // The next tap with nothing typed is refused with this toast.
            assertEquals("Enter a sum above 0", ShadowToast.getTextOfLatestToast());

            ((EditText) game.view(R.id.arena_top_up_input)).setText("1000");
            HudScreen.pass(1000);
            game.tap(R.id.arena_buy_coins_next);
            game.tap(R.id.arena_top_up_btn);
            // 1500 plus the 1000 typed gives the 2500 awaited here.
            Wait.until(() -> digits(game, R.id.arena_shop_balance).equals("2500"));

            assertEquals("2500", digits(game, R.id.arena_shop_balance));
            okhttp3.mockwebserver.RecordedRequest topUp;
            do {
                topUp = server.web.takeRequest();
            } while (!topUp.getPath().equals("/arena/shop/top_up"));
            // The discard loop skips earlier requests; the top-up body must carry the typed sum.
            assertTrue(topUp.getBody().readUtf8().contains("\"sum\":1000"));
        }
    }
}
