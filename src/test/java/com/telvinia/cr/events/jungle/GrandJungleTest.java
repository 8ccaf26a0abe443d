/*
 * Drives the jungle treasures board. Opening requests data and the engine answers with a 15-cell
 * board. Each cell's buttons send a click call, either at once or after an info or buy popup is
 * confirmed. The tests also cover the skip popup, the gift window and two openings in a row
 * leaving a single window.
 */
package com.telvinia.cr.events.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import testing.Wait;

/** The jungle treasures ("jungleTreasures"): the board, digging, buying, skipping and the gift. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandJungleTest {

    /**
     * Builds the board as a JSON array of 15 rows. Each row's first value is 100 plus the cell
     * index and is what the click call carries, so cell 2 sends 102. Cells 0 to 3 get statuses 1
     * to 4 and the rest get 0. Only cell 1 gets 125 as its last value; every other cell gets -1.
     */
    private static String board() {
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < 15; i++) {
            // cell 0 can be chosen, 1 is being dug, 2 can be taken, 3 bought, the rest closed
            int status = i == 0 ? 1 : i == 1 ? 2 : i == 2 ? 3 : i == 3 ? 4 : 0;
            rows.append(i == 0 ? "" : ",").append("[").append(100 + i).append(",").append(i % 2).append(",")
                    .append(status).append(",1,\"Cap ").append(i).append("\",\"accs_1\",250,")
                    .append(i == 1 ? 125 : -1).append("]");
        }
        return rows.append("]").toString();
    }

    private static View cell(GameScreen game, int cell, int id) {
        return game.view(cell).findViewById(id);
    }

    @Test
    public void theCellsActionsReachTheEngine() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("jungleTreasures_open", "1500", "50", "3600");
            assertEquals(List.of("rpc jungleTreasures_getData"), game.rpcs("rpc jungleTreasures_getData"));
            game.engine("jungleTreasures_setData", board());
            // The first opening value 1500 is shown with its thousands grouped as "1 500".
            assertEquals("1 500", ((TextView) game.view(R.id.jungle_balance)).getText().toString());
            // Cell 4 has status 0, so it shows its closed icon.
            assertEquals(View.VISIBLE, cell(game, R.id.jungle_cell_4, R.id.jungle_close_icon).getVisibility());

            cell(game, R.id.jungle_cell_2, R.id.jungle_cell_take_btn).performClick();
            cell(game, R.id.jungle_cell_0, R.id.jungle_cell_select_btn).performClick();
            assertEquals("Cap 0", ((TextView) game.view(R.id.item_name)).getText().toString());
            game.tap(R.id.jungle_info_select_btn);
            // The buy popup shows 250, the price given to every cell on the board.
            cell(game, R.id.jungle_cell_3, R.id.jungle_cell_buy_btn).performClick();
            assertEquals("250", ((TextView) game.view(R.id.skip_price)).getText().toString());
            game.tap(R.id.jungle_buy_btn);
            // The calls arrive in tap order. Take needs no popup, while select and buy are sent
            // only after their popups are confirmed, which puts 100 and 103 after 102.
            assertEquals(List.of("rpc jungleTreasures_clickBtn 102", "rpc jungleTreasures_clickBtn 100",
                    "rpc jungleTreasures_clickBtn 103"), game.rpcs("rpc jungleTreasures_clickBtn"));

            TextView minutes = (TextView) cell(game, R.id.jungle_cell_1, R.id.jungle_cell_timer_minutes);
            // The minutes field fills only some time after the board is set, so the test waits for
            // text before checking that cell 1's 125 reads as 02.
            Wait.until(() -> minutes.getText().length() > 0);
            assertEquals("02", minutes.getText().toString());
            cell(game, R.id.jungle_cell_1, R.id.jungle_cell_skip_btn).performClick();
            // The skip popup shows 50, the second value passed at opening, not the cell price.
            assertEquals("50", ((TextView) game.view(R.id.skip_price)).getText().toString());
            game.tap(R.id.jungle_close_btn);
            assertNull(game.view(R.id.skip_price));

            // The gift arrives as its own engine event; taking it and then pressing back closes
            // the whole board.
            game.engine("jungleTreasures_showGift", "Cap", "accs_1", "2");
            assertEquals("Cap", ((TextView) game.view(R.id.bp_title)).getText().toString());
            game.tap(R.id.take_btn);
            game.tap(R.id.hud_top_panel_back_btn);
            assertNull(game.view(R.id.jungle_balance));
        }
    }

    @Test
    public void aSecondOpeningClosesWithOneTap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("jungleTreasures_open", "1500", "50", "3600");
            // A second opening over an open board, with a new balance, must not stack a second
            // window; otherwise one back tap would leave the balance view on screen.
            game.engine("jungleTreasures_open", "1600", "50", "3600");
            game.tap(R.id.hud_top_panel_back_btn);
            assertNull(game.view(R.id.jungle_balance));
        }
    }
}
